// Stand-in for the billing helper's Purchase: the sku bought.
package com.bradeto.pixelartist.util;

public class Purchase {
	private String mSku;

	public String getSku() {
		return mSku;
	}
}
