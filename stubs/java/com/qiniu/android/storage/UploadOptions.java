package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's upload options (the real upload servers cannot be reached here).
 * Only passed as null (default options), so it holds nothing.
 */
public class UploadOptions {
}
