/*
 * Holds static game settings and, from cid, builds two store links: RateUrl, which points at this
 * app's own page, and defaultUrl, which AddDisplay opens when no downloaded banner is loaded.
 * store must run before either is read, because until then they keep their initial values. One
 * branch picks custom-scheme URIs when a given manager package is installed and web URLs
 * otherwise.
 */
package utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class Defaultdata {

    /**
     * Selects the branch in store; values other than 102 to 105 match no case and leave both URLs
     * unchanged.
     */
    public static int cid = 104;
    public static String score_row = "10";
    public static String pid_game = "122";
    public  static String RateUrl = "";
    public static String defaultUrl = "";

    /**
     * Appends context.getPackageName() to the rate link so that it targets whichever app is
     * running this code.
     */
    public static void store(Context context) {

	switch (cid) {
	case 103:
	    RateUrl = "http://apps.samsung.com/appquery/appDetail.as?appId="
		    + context.getPackageName();
	    defaultUrl = "http://apps.samsung.com/appquery/sellerProductList.as?SellerID=SELLER_ID";
	    break;

	case 102:
	    defaultUrl = "http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=Sample%20Studio&node=2350149011";
	    RateUrl = "http://www.amazon.com/gp/mas/dl/android?p="
		    + context.getPackageName();
	    break;

	case 104:
	    if (isApplicationIstalledByPackageName("com.slideme.sam.manager",
		    context)) {
		RateUrl = "sam://details?id=" + context.getPackageName();
		defaultUrl = "sam://search?q=pub:Sample Studio";
	    } else {
		RateUrl = "http://slideme.org/app/" + context.getPackageName();
		defaultUrl = "http://slideme.org/user/SampleStudio";
	    }

	    break;

	case 105:
	    defaultUrl = "https://play.google.com/store/apps/developer?id=Demo+Publisher";
	    RateUrl = "https://play.google.com/store/apps/details?id="
		    + context.getPackageName();
	    break;

	}
    }

    /**
     * Walks the full installed-package list and compares names one by one, stopping at the first
     * match; it returns false when the list or the name is null.
     */
    public static boolean isApplicationIstalledByPackageName(final String packageName, Context context) {

	boolean isInstalled = false;
	PackageManager pm = context.getPackageManager();
	List<PackageInfo> packages = pm.getInstalledPackages(0);

	if (packages != null && packageName != null) {
	    for (PackageInfo packageInfo : packages) {
		if (packageName.equals(packageInfo.packageName)) {
		    isInstalled = true;
		    break;
		}
	    }
	}

	return isInstalled;

    }

}
