/*
 * Robolectric tests of the news feed page and NewsListAdapter. The first test opens the 看看 page
 * through MainActivity.toNews and checks three feed rows and the task entry. It then edits the
 * channels and reads the list saved under mine. The second test binds the adapter on its own in a
 * bare Activity, to check that a reused holder hides the images its new row lacks.
 */
package com.solbevex.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a tall screen so that every row is laid out; getChildAt and getChildCount only see rows
 * that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NewsTest {

    /**
     * row is an index among the attached children, not an adapter position; the two agree only
     * while the list is unscrolled.
     */
    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void feedRowsTaskEntryAndChannelEditor() {
        TestSupport.reset();
        TestSupport.signIn("13800000001", "123456");
        MainActivity main = TestSupport.launchMain().get();
        main.toNews();
        // Runs the transactions that toNews left pending, so findFragmentByTag below does not
        // return null.
        main.getSupportFragmentManager().executePendingTransactions();
        View news = main.getSupportFragmentManager().findFragmentByTag("看看").requireView();
        RecyclerView feed = news.findViewById(R.id.news_rv);
        // Row 0 is expected to be a three-image item, row 1 to carry a source, and row 2 to be an
        // express ad whose container's first child is a TextView.
        TestSupport.await(() -> feed.getChildCount() == 3);
        assertEquals("冬季供暖全面启动", text(feed, 0, R.id.news_content_tv));
        assertEquals(View.VISIBLE, feed.getChildAt(0).findViewById(R.id.news_iv3).getVisibility());
        assertEquals("新京报", text(feed, 1, R.id.news_source_tv));
        assertEquals("冬季特惠", ((TextView) ((ViewGroup) feed.getChildAt(2).findViewById(R.id.iv_listitem_express)).getChildAt(0)).getText());
        news.findViewById(R.id.news_task_tv).performClick();
        TestSupport.started(TaskActivity.class);

        RecyclerView mine = news.findViewById(R.id.news_channel_rv), more = news.findViewById(R.id.news_more_rv);
        news.findViewById(R.id.news_edit_tv).performClick();
        TestSupport.await(() -> more.getChildCount() == 1 && mine.getChildAt(1).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        assertEquals("+ 体育", text(more, 0, R.id.tv_channel_name));
        mine.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        TestSupport.await(() -> more.getChildCount() == 2);
        // The saved list is read straight after this click with no await, so the save has to
        // happen within the click.
        more.getChildAt(0).performClick();
        assertEquals("[{\"name\":\"推荐\"},{\"name\":\"科技\"},{\"name\":\"体育\"}]", SPUtils.getInstance("news").getString("mine"));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 2000, 0));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void aReboundRowHidesTheImagesItNoLongerHas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An ArrayList copy, because List.of is immutable and rows.set below replaces row 0.
        List<News> rows = new ArrayList<>(List.of(new News(News.ITEM_VIEW_TYPE_NORMAL, "a", "b", List.of("1", "2", "3"), null)));
        NewsListAdapter adapter = new NewsListAdapter(activity, rows);
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), News.ITEM_VIEW_TYPE_NORMAL);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getView(R.id.news_iv3).getVisibility());
        // Rebinding the same holder at the same position is what a recycled row goes through.
        rows.set(0, new News(News.ITEM_VIEW_TYPE_NORMAL, "c", "d", null, null));
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.getView(R.id.news_iv1).getVisibility());
    }
}
