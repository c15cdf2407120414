/*
 * Robolectric checks for two base views. ConnectorView must draw before it has any size.
 * RecyclerViewExtend must swap between its empty view and itself as the adapter's count moves
 * between zero and non-zero.
 */
package io.fruitful.base.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import io.fruitful.base.view.recycler.RecyclerViewExtend;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void connectorWithNoSizeYetDrawsWithoutFailing() {
        ConnectorView view = new ConnectorView(mContext);
        // The view has never been measured or laid out, so draw runs with a width and height of 0;
        // the test passes as long as nothing throws.
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(0, view.getHeight());
    }

    @Test
    public void emptyViewFollowsItemsInsertedAndRemoved() {
        List<String> items = new ArrayList<>();
        // A minimal adapter whose count reads the items list, so changing the list and then
        // notifying is all the RecyclerView sees.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(mContext)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        RecyclerViewExtend list = new RecyclerViewExtend(mContext);
        View empty = new View(mContext);
        // Starting the empty view as GONE means that VISIBLE below can only come from the list.
        empty.setVisibility(View.GONE);
        list.setEmptyView(empty);
        list.setEmptyViewEnable(true);
        list.setAdapter(adapter);
        // Zero items: the empty view is shown.
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());

        items.add("first");
        // One item: the empty view is hidden and the list is visible.
        adapter.notifyItemInserted(0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        items.remove(0);
        // Back to zero: the list becomes INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        adapter.notifyItemRemoved(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }
}
