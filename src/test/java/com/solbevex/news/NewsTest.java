package com.solbevex.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garsavan.spap.TestSupport;
import com.garsavan.spap.ui.main.MainActivity;
import com.solbevex.news.model.News;
import com.solbevex.task.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NewsTest {

    private MainActivity mMain;
    private View mNews;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
        mMain = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("news", true)).setup().get();
        TestSupport.await(() -> mMain.getSupportFragmentManager().findFragmentByTag("看看") != null);
        mNews = mMain.getSupportFragmentManager().findFragmentByTag("看看").requireView();
    }

    private String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void feedRowsAndTaskEntry() {
        RecyclerView feed = mNews.findViewById(R.id.news_rv);
        TestSupport.await(() -> feed.getChildCount() == 3);
        assertEquals("冬季供暖全面启动", text(feed, 0, R.id.news_content_tv));
        assertEquals(View.VISIBLE, feed.getChildAt(0).findViewById(R.id.news_iv3).getVisibility());
        assertEquals("新京报", text(feed, 1, R.id.news_source_tv));
        assertEquals("冬季特惠", ((TextView) ((ViewGroup) feed.getChildAt(2).findViewById(R.id.iv_listitem_express)).getChildAt(0)).getText());
        while (shadowOf(mMain).getNextStartedActivity() != null) ;
        mNews.findViewById(R.id.news_task_tv).performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelEditor() {
        RecyclerView mine = mNews.findViewById(R.id.news_channel_rv), more = mNews.findViewById(R.id.news_more_rv);
        TestSupport.await(() -> mine.getChildCount() == 3);
        mNews.findViewById(R.id.news_edit_tv).performClick();
        TestSupport.await(() -> more.getChildCount() == 1 && mine.getChildAt(1).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        assertEquals("+ 体育", text(more, 0, R.id.tv_channel_name));
        mine.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        TestSupport.await(() -> more.getChildCount() == 2);
        more.getChildAt(1).performClick();
        assertEquals("[{\"name\":\"推荐\"},{\"name\":\"科技\"},{\"name\":\"体育\"}]", SPUtils.getInstance("news").getString("mine"));
        long t = SystemClock.uptimeMillis();
        mMain.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 2000, 0));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void recycledRowHidesImagesItNoLongerHas() {
        String u = "http://127.0.0.1/1.png";
        NewsListAdapter adapter = new NewsListAdapter(mMain, new ArrayList<>(Arrays.asList(new News(1, "a", "s", Arrays.asList(u, u, u), null),
                new News(1, "b", "s", Arrays.asList(u), null), new News(1, "c", "s", null, null))));
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(mMain), News.ITEM_VIEW_TYPE_NORMAL);
        int[] shown = new int[3];
        for (int row = 0; row < 3; row++) {
            adapter.bindViewHolder(holder, row);
            for (int id : new int[]{R.id.news_iv1, R.id.news_iv2, R.id.news_iv3}) if (holder.getView(id).getVisibility() == View.VISIBLE) shown[row]++;
        }
        assertEquals("[3, 1, 0]", Arrays.toString(shown));
    }
}
