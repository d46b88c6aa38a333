#!/bin/bash
# Runs in Maven's generate-sources phase (see pom.xml). Maven puts no AAR on a class path and has
# no Android resource compiler, so this unpacks each AAR copied to target/aars (and target/test-aars),
# puts its classes on the class path, and links the app's resources with every AAR's res/ into R.java
# files and the resource APK that Robolectric loads.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
unpack() { # aar-dir classes-dir
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$2" && jar xf "$jar" && rm -rf META-INF)
        done
        echo "$dir"
    done
}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
libs=$(unpack "$target/aars" "$target/classes")
unpack "$target/test-aars" "$target/test-classes" > /dev/null
res_args=(-S "$base/src/main/res")
packages=()
for dir in $libs; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
