package com.melvafen.bdhy.app.home;

import android.content.Intent;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.home.CelebrityActivity;
import com.melvafen.bdhy.app.ui.home.CelebrityDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: Home → 名人 lists the artists; an artist shows the header and the works in the
 * 在售/预展/成交 tabs.
 */
public class CelebrityTest extends HomeTestBase {

    @Test
    public void artistsThenAnArtistsWorks() {
        MainActivity main = home();
        CelebrityActivity artists = open(main, R.id.home_celebrity_btn, CelebrityActivity.class);
        waitText(artists, "赵雅琴");
        assertTrue(texts(artists).contains("李墨石"));

        tap(artists, "王青山");
        CelebrityDetailActivity artist = follow(artists, CelebrityDetailActivity.class);
        waitText(artist, "相关作品2件");
        String shown = texts(artist);
        assertTrue(shown, shown.contains("生卒：1923-2001\n职业：书法家\n擅长：行书、草书"));
        assertTrue(shown, shown.contains("行书七言联") && !shown.contains("草书诗卷"));
        click(artist, R.id.business_deal_tap);
        assertTrue(texts(artist).contains("草书诗卷"));
        click(artist, R.id.business_preview_tap);
        assertFalse(texts(artist).contains("草书诗卷"));
        assertFalse(texts(artist).contains("行书七言联"));
        assertTrue(tickerStopsWhenLeft(artist));
    }

    /** A page that arrives after the tab was switched is kept for the tab that asked for it. */
    @Test
    public void pageAnsweredAfterATabSwitchStaysWithItsTab() {
        CelebrityDetailActivity artist = launch(CelebrityDetailActivity.class, new Intent().putExtra("id", "2"));
        waitText(artist, "相关作品2件");
        assertTrue(previewPagesAfterASwitch(artist));
    }
}
