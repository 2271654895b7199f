package com.renverix.ydxh.util;

import static org.junit.Assert.assertSame;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    @Test
    public void eachHeaderAndFooterRowGetsItsOwnView() {
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < 4; i++) {
            views.add(new View(RuntimeEnvironment.getApplication()));
        }
        // Two headers, then two footers, and no body adapter, so there are four rows and row i
        // shows views[i].
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new ArrayList<View>(views.subList(0, 2)),
                new ArrayList<View>(views.subList(2, 4)), null);

        for (int position = 0; position < adapter.getItemCount(); position++) {
            // as the list asks: the row's type, then a holder of that type
            int type = adapter.getItemViewType(position);
            // The parent is null, so creating a holder must not use the parent.
            assertSame(views.get(position), adapter.onCreateViewHolder(null, type).itemView);
        }
    }
}
