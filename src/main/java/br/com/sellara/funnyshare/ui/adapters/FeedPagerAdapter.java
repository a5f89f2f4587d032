/*
 * Adapts a TabsView to a PagerAdapter: the page count, page views and titles all come from the
 * TabsView by position, and each page view is added to the container when created and removed when
 * destroyed.
 */
package br.com.sellara.funnyshare.ui.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import br.com.sellara.funnyshare.ui.views.tabs.TabsView;

public class FeedPagerAdapter extends PagerAdapter {

    private TabsView mTabView;

    public FeedPagerAdapter(TabsView tabView) {
        this.mTabView = tabView;
    }

    @Override
    public int getCount() {
        return mTabView.getTabsLength();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View feedView = mTabView.getFeedView(position);
        container.addView(feedView);
        return feedView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabView.getTabTitle(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so comparing identity is enough
        // to match a view to its page.
        return view == object;
    }
}
