package app.sessions.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpacingDecorationTest {
    @Test
    public void onlyTheFirstRowGetsTopSpacing() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        // 7 px spacing goes round every row. Only the first row also gets it on top.
        list.addItemDecoration(new SpacingDecoration(7));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Rows are 20 px tall, so all three fit in the 600 px list and are laid out as
                // children.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);

        // 3 × (20 + 7 + 7) px is well under 600, so no row is left unlaid.
        assertEquals(3, list.getChildCount());
        assertEquals(7, layoutManager.getTopDecorationHeight(list.getChildAt(0)));
        // Later rows get no top spacing. The bottom spacing of the row above separates them, so
        // gaps are not doubled.
        assertEquals(0, layoutManager.getTopDecorationHeight(list.getChildAt(1)));
        assertEquals(7, layoutManager.getBottomDecorationHeight(list.getChildAt(1)));
        // Side spacing applies to every row, not only the first.
        assertEquals(7, layoutManager.getLeftDecorationWidth(list.getChildAt(2)));
    }
}
