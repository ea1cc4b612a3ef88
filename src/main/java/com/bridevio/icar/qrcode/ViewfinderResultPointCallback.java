package com.bridevio.icar.qrcode;

import com.bridevio.icar.view.QRcodeScanView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Callback which is invoked when a possible result point (significant point in
 * the scanned image) is found.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final com.bridevio.icar.view.QRcodeScanView viewfinderView;

	public ViewfinderResultPointCallback(QRcodeScanView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}

}
