// Stand-in for Google Mobile Ads' AdView (Play services are not served here): no ad is fetched;
// a loaded banner is a blank grey placeholder of the banner's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		setMinimumWidth(adSize.width);
		setMinimumHeight(adSize.height);
		setBackgroundColor(Color.LTGRAY);
	}

	public void destroy() {
	}

	// a banner keeps its own size, nothing before it is loaded
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
	}
}
