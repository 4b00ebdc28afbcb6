package cn.mirelin.boxfun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.common.GlobalInfoStore;
import app.guide.GuideState;
import cn.lanlelin.quicklibrary.ui.adapter.TabFragmentAdapter;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.fragment.IllustratedListAllFragment;
import cn.mirelin.boxfun.ui.fragment.IllustratedListFragment;
import standin.IllustrateRoutes;
import standin.StandInRule;

/** The illustrated books: one machine's books, the account-wide books, all machines, the guide's visit. */
@RunWith(RobolectricTestRunner.class)
public class IllustratedBookActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    Application app;
    Activity welcome;

    /** The app started once and agreed to (the device has its account and the machine list). */
    @Before
    public void loggedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        welcome = standIn.startApp();
        StandInRule.await(() -> GlobalInfoStore.getInstance().getMachineList() != null
                && GlobalInfoStore.getInstance().getMachineList().size() == 3);
        // The account holds two skins of machine 1's first book (as two opened boxes gave them).
        IllustrateRoutes.grant(standIn.server.accountsByDevice.values().iterator().next(), 10101);
        IllustrateRoutes.grant(standIn.server.accountsByDevice.values().iterator().next(), 10103);
    }

    @After
    public void guideLeft() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    boolean adShown(String adKey) {
        return new ArrayList<>(standIn.server.received).stream().anyMatch(e -> e.path.equals("api/operate_policy_log")
                && e.body.contains("\"adKey\":\"" + adKey + "\"") && e.body.contains("\"action\":\"3\""));
    }

    boolean asked(String path, int id) {
        return new ArrayList<>(standIn.server.received).stream().anyMatch(e -> e.path.equals("mapi/Illustrate/" + path)
                && e.body.matches(".*\"id\":" + id + "\\D.*"));
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static IllustratedListFragment page(IllustratedBookActivity screen, int position) {
        return (IllustratedListFragment) ((TabFragmentAdapter) screen.contentPager.getAdapter()).getItem(position);
    }

    /** A machine's books as tabs, each page the account's collection of that book; cp002 shown on opening. */
    @Test
    public void aMachinesBooksAndCollections() throws Exception {
        IllustratedBookActivity.start(welcome, 1);
        IllustratedBookActivity screen = StandInRule.opened(IllustratedBookActivity.class);
        StandInRule.await(() -> screen.categoryRecycler.getAdapter().getItemCount() == 2
                && page(screen, 0).views.recyclerView.getAdapter().getItemCount() == 9);
        assertTrue(asked("get_account_illustrate_by_machine", 1) && asked("get_account_illustrate_list_v2", 101));
        assertEquals("萌宠盲盒机·第2季", text(screen.categoryRecycler, 1, R.id.tv_name));

        IllustratedListFragment first = page(screen, 0);
        assertEquals("萌宠盲盒机·第1季", first.views.nameText.getText().toString());
        assertEquals("2/9", first.views.numText.getText().toString());
        RecyclerView grid = first.views.recyclerView;
        assertEquals("萌宠盲盒机·第1季·1号", text(grid, 0, R.id.tv_name));
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.tv_name).getVisibility());
        assertEquals("盲盒掉落", text(grid, 1, R.id.tv_origin));
        StandInRule.await(() -> adShown("cp002"));

        // An unobtained skin tells where it comes from: the turntable's opens the turntable.
        row(grid, 6).performClick();
        StandInRule.opened(TurntableActivity.class);

        // The second tab turns the pager to the second book, with nothing collected yet.
        row(screen.categoryRecycler, 1).performClick();
        StandInRule.await(() -> page(screen, 1).views.numText.getText().toString().equals("0/9"));
        assertEquals(1, screen.contentPager.getCurrentItem());
        assertTrue(screen.categoryAdapter.getSelectManager().isSelected(1));
    }

    /** Opened without a machine: every machine's books, from the account-wide path. */
    @Test
    public void withoutAMachineEveryBook() throws Exception {
        IllustratedBookActivity.start(welcome);
        IllustratedBookActivity screen = StandInRule.opened(IllustratedBookActivity.class);
        StandInRule.await(() -> screen.categoryRecycler.getAdapter().getItemCount() == 6);
        assertTrue(standIn.called("mapi/Illustrate/get_account_illustrate"));
        assertFalse(standIn.called("mapi/Illustrate/get_account_illustrate_by_machine"));
    }

    /** All machines as tabs; a machine's books on the side, the chosen one's counts and skins; cp002. */
    @Test
    public void allMachinesWithTheirBooks() throws Exception {
        IllustratedBookAllActivity.start(welcome);
        IllustratedBookAllActivity screen = StandInRule.opened(IllustratedBookAllActivity.class);
        StandInRule.await(() -> screen.views.categoryRecycler.getAdapter().getItemCount() == 3
                && screen.allVpgAdapter.fragments[0] != null && screen.allVpgAdapter.fragments[0].views != null);
        IllustratedListAllFragment machine = screen.allVpgAdapter.fragments[0];
        StandInRule.await(() -> machine.views.detailList.getAdapter().getItemCount() == 9);
        assertTrue(asked("get_account_illustrate_by_machine", 1) && asked("get_account_illustrate_list_v2", 101));
        assertEquals("星空盲盒机", text(screen.views.categoryRecycler, 1, R.id.tv_name));
        assertEquals("萌宠盲盒机·第1季", machine.views.nameText.getText().toString());
        assertEquals("2", machine.views.nowNumText.getText().toString());
        assertEquals("9", machine.views.totalNumText.getText().toString());
        StandInRule.await(() -> adShown("cp002"));

        // Choosing the second book loads its collection.
        row(machine.views.secondaryList, 1).performClick();
        StandInRule.await(() -> asked("get_account_illustrate_list_v2", 102)
                && machine.views.nowNumText.getText().toString().equals("0"));
        assertEquals("萌宠盲盒机·第2季", machine.views.nameText.getText().toString());
    }

    /** During the guide's draw step: no interstitial, back held, the overlay's tap ends the guide and the book. */
    @Test
    public void theGuidesVisit() throws Exception {
        GuideState.guideType = "guide_draw";
        IllustratedBookActivity.start(welcome, 1);
        IllustratedBookActivity screen = StandInRule.opened(IllustratedBookActivity.class);
        StandInRule.await(() -> screen.contentPager.getAdapter() != null
                && page(screen, 0).views.recyclerView.getAdapter().getItemCount() == 9);
        assertEquals(View.VISIBLE, screen.guideShadow.getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        page(screen, 0).guideShadow.shadowLayout.performClick();
        StandInRule.await(screen::isFinishing);
        assertFalse(adShown("cp002"));
    }
}
