/*
 * Shared helper bound to one Context that shows toasts and logs, reads text assets, splits and
 * joins strings, checks search input, pads a root view for system bars and drives banner ads. The
 * ad path starts with showConsentForm, which stores the consent state that showConsentFormAgain
 * later reads, and it may call initAdsSdk. initAdsSdk is guarded so the SDK is initialized at most
 * once per instance. loadBanner asks getAdSize for a width-based size and puts a fresh banner into
 * the given container.
 */
package project.SimpleBibleTAndroid;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class All {
    /**
     * Assigned by showConsentForm and read by showConsentFormAgain, so that method needs
     * showConsentForm to have run on the same instance first.
     */
    private ConsentInformation consentInformation;
    /**
     * Turns true on the first initAdsSdk call; getAndSet checks and sets in one atomic step, so
     * the consent callback and the direct check in showConsentForm cannot both initialize the SDK.
     */
    private final AtomicBoolean isMobileAdsInitCalled = new AtomicBoolean(false);
    /**
     * Context used for resources, assets, toasts and new ad views; the caller owns its lifetime.
     */
    private Context ctx;

    public All(Context ctx) {
        this.ctx = ctx;
    }

    public void quickShowToast(String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public void my_log(String msg) {
        Log.d("my_log", msg);
    }

    public void my_print(Object msg) {
        System.out.println(msg);
    }

    /**
     * Maps an index to a string resource: 150 selects unit_name_02, and every other value,
     * including negatives, falls back to unit_name_01.
     */
    public String getUnit(int index) {
        String unitName="";
        switch (index){
            case 150:unitName=ctx.getResources().getString(R.string.unit_name_02);break;
            default:unitName=ctx.getResources().getString(R.string.unit_name_01);
        }
        return unitName;
    }

    /**
     * Reads an asset line by line and appends the lines with no separator, because readLine strips
     * line endings, so "a\nb" becomes "ab". If opening or reading throws, the trace is printed and
     * whatever was read so far is returned, possibly an empty string.
     */
    public String readFileFromAssestsToString(String filePath) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(filePath)));
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader stays null when open throws, so close runs only for a reader that was
            // created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Splits str by key, which String.split treats as a regular expression. An empty str gives an
     * empty list rather than one empty element, and trailing empty pieces are dropped, so
     * explode("a b ", " ") yields [a, b].
     */
    public List<String> explode(String str,String key){//分割函数
        List<String> temp = new ArrayList<>();
        if(!str.equals("")) {
            String[] s = str.split(key);	//根据key来拆分字符串
            for (String value : s) {
                temp.add(value);
            }
        }
        return temp;
    }

    /**
     * Puts str only between elements: [a, b, c] with "," gives "a,b,c", and an empty list gives
     * "".
     */
    public String implode(List<String> list,String str){//合并函数
        StringBuilder result = new StringBuilder();
        int i=0;
        for(String value:list){
            if(i!=0){
                result.append(str);
                result.append(value);
            }else{
                result.append(value);
            }
            i++;
        }
        return result.toString();
    }

    /**
     * Accepts s only if it holds none of the listed full-width or ASCII punctuation marks and
     * splitting on spaces leaves at least one piece. A string of spaces such as "   " splits into
     * nothing, so it is rejected just like the empty string.
     */
    public boolean isSearchStringOk(String s){
        boolean result1 = true;
        String[] bad_str = {"，","！","？","。","," ,"'","@","|","."};
        for (String s1 : bad_str) {
            if (s.contains(s1)) {
                result1 = false;
                break;
            }
        }
        boolean result2 = true;
        List<String> ss = explode(s," ");
        if(ss.size()==0){
            result2=false;
        }
        return !(s == null || s.equals("") || !result1 || !result2);
    }

    /**
     * Pads the view by the combined system-bar and display-cutout insets whenever insets arrive;
     * returning CONSUMED keeps those insets from reaching child views. A null view is ignored.
     */
    public void applyDisplayCutouts(View rootView) {
        if (rootView == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Builds a new ad view, replaces everything in container with it and starts an ad request. The
     * returned height comes from the chosen size, not from the loaded ad, so it is known before
     * the ad arrives.
     */
    public int loadBanner(FrameLayout container, Display display){
        int h;
        AdView adView = new AdView(this.ctx);
        AdSize adSize = getAdSize(container,display);
        adView.setAdSize(adSize);
        adView.setAdUnitId(this.ctx.getString(R.string.banner_ad_unit_id));
        container.removeAllViews();
        container.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.getAdSize();
        // The returned height is the height in pixels of adSize, the banner that is shown.
        h= adSize.getHeightInPixels(this.ctx);
        return h;
    }

    /**
     * Converts the container width from pixels to density-independent units for the anchored
     * adaptive size. Before layout the container width is 0, so the full display width is used;
     * for example 1080 px at density 2.625 gives 411.
     */
    public AdSize getAdSize(FrameLayout container,Display display) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = container.getWidth();

        if(adWidthPixels == 0){
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.ctx, adWidth);
    }


    /**
     * Requests fresh consent information; on success the form is shown only if required, and its
     * completion callback initializes ads when they are allowed. Errors from either step are only
     * logged.
     */
    public void showConsentForm(AppCompatActivity context) {

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        consentInformation.requestConsentInfoUpdate(
                context,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(context, consentError -> {
                    if (consentError != null) {
                        // Consent gathering failed.
                        Log.w("Error",
                                String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                    }

                    if (consentInformation.canRequestAds()) {
                        // Consent has been gathered.

                        initAdsSdk(context);
                    }

                }),
                consentError -> {
                    // Consent gathering failed.
                    Log.w("Error",
                            String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {

            initAdsSdk(this.ctx);
        }
    }

    /**
     * Only the first call on this instance reaches MobileAds.initialize; later calls return at
     * once.
     */
    public void initAdsSdk(Context context) {
        if (isMobileAdsInitCalled.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(context);
    }

    /**
     * Opens the privacy options form only when the stored consent state reports it as required; a
     * form error is only logged.
     */
    public void showConsentFormAgain(Activity context) {
        // Show the privacy options form only when it is required.
        if (consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            UserMessagingPlatform.showPrivacyOptionsForm(context, formError -> {
                if (formError != null) {
                    Log.w("Error",formError.getMessage());
                }
            });
        }
    }
}
