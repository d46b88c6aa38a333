package com.melvafen.bdhy.app.my;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.CityActivity;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.ProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 23: a new member uploads an avatar, later fills in the rest of the profile with the wheel,
 * date and area pickers; each save shows on My, and the profile reads back as saved.
 */
public class ProfileTest extends MyJobsBase {

    @Test
    public void editProfileAndSeeItOnMy() {
        freshMember();
        MainActivity main = openMy();
        ProfileActivity profile = openProfile(main);
        pickPhoto(profile, R.id.profile_user_img);
        waitFor(() -> showsPhoto(profile.findViewById(R.id.profile_user_img)));
        save(main, profile);
        waitFor(() -> showsPhoto(main.findViewById(R.id.my_user_img)));

        ProfileActivity edit = openProfile(main);
        assertEquals("请选择", text(edit, R.id.profile_user_sex_txt));
        ((EditText) edit.findViewById(R.id.profile_user_name)).setText("青花迷");
        choose(edit, R.id.profile_user_sex, "男");
        click(edit, R.id.profile_user_time);
        Calendar birthday = Calendar.getInstance();
        birthday.set(1990, Calendar.MAY, 17);
        pick(birthday);
        CityActivity city = open(edit, R.id.profile_user_city, CityActivity.class);
        assertTrue(texts(city).contains("选择区域"));
        String[] region = {"浙江省", "杭州市", "西湖区"};
        for (int level = 0; level < region.length; level++) {
            ListView list = page(city, level);
            int row = position(list, region[level]);
            list.performItemClick(null, row, row);
        }
        back(edit, city);
        ((EditText) edit.findViewById(R.id.profile_user_address)).setText("南山路1号");
        save(main, edit);
        waitText(main, "青花迷");

        ProfileActivity saved = openProfile(main);
        assertTrue(texts(saved).contains("青花迷\n男\n1990-05-17\n浙江省 杭州市 西湖区\n南山路1号\n"));
        waitFor(() -> showsPhoto(saved.findViewById(R.id.profile_user_img)));
    }

    private static ProfileActivity openProfile(MainActivity main) {
        ProfileActivity profile = open(main, R.id.my_user_layout, ProfileActivity.class);
        waitFor(() -> ((EditText) profile.findViewById(R.id.profile_user_name)).length() > 0);
        return profile;
    }

    private static void save(MainActivity main, ProfileActivity profile) {
        click(profile, R.id.submit_btn);
        waitFor(profile::isFinishing);
        assertEquals("资料修改成功", toast());
        back(main, profile);
    }

    /**
     * Whether the view shows the uploaded 8×8 picture (the placeholder is 32×32) after a frame: the
     * app loads images on the next draw, which a phone makes and Robolectric makes only when asked.
     */
    private static boolean showsPhoto(ImageView view) {
        view.requestLayout();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Drawable shown = view.getDrawable();
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 8;
    }
}
