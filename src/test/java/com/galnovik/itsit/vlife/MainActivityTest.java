/*
 * Starts MainActivity through AppHost and checks the first screen: five tabs, tab 2 labelled 新品
 * and selected at start, and the new-products list filled with products from the server. Each
 * product has a title and a special price that begins with ￥.
 */
package com.galnovik.itsit.vlife;

import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.ui.MainActivity;
import com.itsit.vlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsFiveTabsAndTheNewProductsFromTheServer() throws Exception {
        MainActivity main = AppHost.startMain();

        TabWidget tabs = main.getTabHost().getTabWidget();
        assertEquals(5, tabs.getTabCount());
        assertEquals("新品", ((TextView) tabs.getChildTabViewAt(2)).getText().toString());
        assertEquals(2, main.getTabHost().getCurrentTab());

        final ListView list = (ListView) main.getLocalActivityManager().getActivity("newProduct")
                .findViewById(R.id.lv_product);
        // The count must exceed 1, because a count of 1 means only the header row is present.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // the pull-to-refresh header is row 0
        Product first = (Product) list.getAdapter().getItem(1);
        assertTrue(first.title.length() > 0);
        assertTrue(first.specialPrice.startsWith("￥"));
    }
}
