package spike.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list screens show one preloader row after their items while the next page loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreloaderAdapterTest {

    private final List<Integer> bound = new ArrayList<>();

    private final PreloaderAdapter<RecyclerView.ViewHolder> adapter = new PreloaderAdapter<RecyclerView.ViewHolder>(
            RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1) {
        @Override
        protected RecyclerView.ViewHolder createHolderForType(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        protected void onBindViewHolderForType(RecyclerView.ViewHolder holder, int position, int viewType) {
            bound.add(position);
        }

        @Override
        public int getDatasetSize() {
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    };

    @Test
    public void preloaderRowFollowsTheItemsWhileShown() {
        assertEquals(2, adapter.getItemCount());
        adapter.showPreloadIndicator(true);
        adapter.showPreloadIndicator(true);
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.isPreloader(2));
        assertFalse(adapter.isPreloader(1));

        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)), 2);
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)), 1);
        assertEquals(List.of(1), bound);

        adapter.showPreloadIndicator(false);
        assertEquals(2, adapter.getItemCount());
    }
}
