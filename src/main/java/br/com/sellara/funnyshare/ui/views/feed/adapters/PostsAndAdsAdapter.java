/*
 * Extends the post adapter with ad rows. After the parent's setPosts lays out the post keys, plain
 * Object markers are spliced into the item list at fixed intervals. The view type is chosen by
 * whether an item is a String key or a marker. Ad rows get a FeedAdView that is filled from
 * AdsHelper using this feed's tag and the row position, while post rows fall through to the
 * parent's code.
 */
package br.com.sellara.funnyshare.ui.views.feed.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.helpers.AdsHelper;
import br.com.sellara.funnyshare.ui.views.ads.FeedAd;
import br.com.sellara.funnyshare.ui.views.ads.FeedAdView;

import java.util.Map;

public class PostsAndAdsAdapter extends PostsAdapter {

    private static final int FEED_AD_VIEW_TYPE = 1;

    /**
     * The first ad goes at index 2 and later ads go every 10 indexes after it.
     */
    private static final int START_AD_POSITION = 2;
    private static final int ITEMS_PER_AD = 10;

    /**
     * Set from the constructor's feedKey and passed to AdsHelper to choose which feed's ads to
     * use.
     */
    private final String mFeedTag;

    private Context mContext;

    public PostsAndAdsAdapter(Context context, FactoryPostView factoryPostView, String feedKey) {
        super(factoryPostView);

        mContext = context;
        mFeedTag = feedKey;
    }

    @Override
    public void setPosts(Map<String, Post> posts) {
        super.setPosts(posts);

        addFeedAdHolders();
    }

    /**
     * The bound is checked against the list as it grows. With 5 posts, one ad goes in at index 2
     * and then 12 > 6 ends the loop. With 20 posts, ads go in at 2, 12 and 22, and the last one
     * lands at the very end because <= lets i equal the size. That leaves 9 posts between ads.
     * With 0 or 1 posts no ad is added.
     */
    private void addFeedAdHolders() {
        for(int i = START_AD_POSITION; i <= mAdapterItems.size(); i += ITEMS_PER_AD){
           // A fresh Object is never a String, and that is how getItemViewType tells the ad rows
           // apart.
           mAdapterItems.add(i, new Object());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapterItems.get(position) instanceof String ? POST_VIEW_TYPE : FEED_AD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType != POST_VIEW_TYPE) {
            return new FeedAdViewHolder(
                    new FeedAdView(mContext));
        }
        else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if(viewType != POST_VIEW_TYPE) {
           onBindFeedAdViewHolder((FeedAdViewHolder) holder, position);
        }
        else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * The ad is picked by feed tag and adapter position. If AdsHelper returns null, the view is
     * left as it was, which may be an ad bound earlier to this recycled holder.
     */
    private void onBindFeedAdViewHolder(FeedAdViewHolder holder, int position) {
        FeedAd feedAd = AdsHelper.getInstance().getFeedAd(mFeedTag, position);

        if(feedAd != null)
            holder.mFeedAdView.withAd(feedAd);
    }

    public static class FeedAdViewHolder extends RecyclerView.ViewHolder {
        protected FeedAdView mFeedAdView;

        FeedAdViewHolder(FeedAdView feedAdView) {
            super(feedAdView);
            mFeedAdView = feedAdView;
        }
    }

}
