/*
 * Shows a dimmed popup with four social network boxes, each opening its link when tapped. setupBox
 * stores each box's link in its view tag and attaches one shared click listener. That listener
 * opens the tagged link and logs the network, found by box id, together with the source that
 * showDialog saved in mSource.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.AnalyticsActions;
import br.com.sellara.funnyshare.middlewares.analytics.AnalyticsParams;
import br.com.sellara.funnyshare.ui.utils.IntentUtil;

public final class SocialHelper {

    private static SocialHelper sInstance;

    public static SocialHelper getInstance() {
        if (sInstance == null) sInstance = new SocialHelper();
        return sInstance;
    }

    private SocialHelper() {}

    /**
     * Source of the last showDialog call; since the helper is a singleton, each new dialog
     * overwrites it, and clicks log whatever source is stored at that moment.
     */
    private AnalyticsParams.SocialViewSource mSource;

    public void showDialog(Context context, AnalyticsParams.SocialViewSource source) {
        View socialView = LayoutInflater.from(context).inflate(R.layout.dialog_social, null);
        // The link for this box comes from getFacebookLink, while the other three boxes take
        // theirs from string resources.
        setupBox(socialView, R.id.facebook_box,
            getFacebookLink(context), R.string.app_facebook_user,
            R.drawable.icon_social_facebook, "#4973AB");
        setupBox(socialView, R.id.twitter_box,
            context.getString(R.string.app_twitter), R.string.app_twitter_user,
            R.drawable.icon_social_twitter, "#2CB9F3");
        setupBox(socialView, R.id.instagram_box,
            context.getString(R.string.app_instagram), R.string.app_instagram_user,
            R.drawable.icon_social_instagram, "#DD2880");
        setupBox(socialView, R.id.pinterest_box,
            context.getString(R.string.app_pinterest), R.string.app_pinterest_user,
            R.drawable.icon_social_pinterest, "#F53F3D");
        showDialog(socialView);
        // Remember source
        mSource = source;
        // Notify Analytics Store
        AnalyticsActions.getInstance().socialView(mSource);
    }

    private void showDialog(View contentView) {
        // Dims the screen behind the popup by half, and the close button dismisses the PopupWindow
        // that is returned.
        PopupWindow popup = PopupHelper.getInstance().show(contentView, 0.5f);
        contentView.findViewById(R.id.social_close).setOnClickListener((closeBtn) -> popup.dismiss());
    }

    private void setupBox(View container,
                          int boxId,
                          String link,
                          int userId,
                          int logoId,
                          String hexaColor) {
        View box = container.findViewById(boxId);
        // The tag carries the link to the shared click listener, so one listener serves all four
        // boxes.
        box.setTag(link);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        box.setBackgroundColor(Color.parseColor(hexaColor));
        // Set user
        String user = container.getContext().getString(userId);
        ((TextView) box.findViewById(R.id.social_box_user)).setText(user);
        // Set logo
        ((ImageView) box.findViewById(R.id.social_box_logo)).setImageResource(logoId);
        // Set link
        box.setOnClickListener(mOnSocialBoxClicked);
    }

    /**
     * Field initializers run at construction, so this listener already exists when setupBox first
     * uses it.
     */
    private View.OnClickListener mOnSocialBoxClicked = (boxView) -> {
        IntentUtil.openUrl(boxView.getContext(), ((String)boxView.getTag()));
        trackAnalyticsSocialAccept(boxView.getId());
    };

    /**
     * Maps the clicked box id to its network; an id outside the four boxes logs a null network.
     */
    private void trackAnalyticsSocialAccept(int boxId) {
        AnalyticsParams.SocialNetwork socialNetwork = null;
        switch (boxId) {
            case R.id.facebook_box:
                socialNetwork = AnalyticsParams.SocialNetwork.FACEBOOK;
                break;
            case R.id.instagram_box:
                socialNetwork = AnalyticsParams.SocialNetwork.INSTAGRAM;
                break;
            case R.id.pinterest_box:
                socialNetwork = AnalyticsParams.SocialNetwork.PINTEREST;
                break;
            case R.id.twitter_box:
                socialNetwork = AnalyticsParams.SocialNetwork.TWITTER;
                break;
        }
        AnalyticsActions.getInstance().socialAccept(mSource, socialNetwork);
    }

    private String getFacebookLink(Context context) {
        String fallbackLink = context.getString(R.string.app_facebook);
        try {
            int flags = 0;
            ApplicationInfo applicationInfo = context
                 .getPackageManager()
                 .getApplicationInfo("com.facebook.katana", flags);
            if (applicationInfo.enabled) {
                return "fb://page/" + context.getString(R.string.app_facebook_page_id);
            }
        } catch (PackageManager.NameNotFoundException ignored) {}
        return fallbackLink;
    }
}
