/*
 * Fetches order options for one shift and contact through ServerApi in call. On success,
 * deliverOrder runs RequestTask's own success handling first and only then passes the OrderInfo to
 * the callback. On failure it dismisses the progress dialog itself before reporting the exception,
 * so the callback sees either onResult or onFailure.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.base.RequestTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Loads a shift's order options for one contact on the background call, then hands the result
 * to the callback on success.
 */
public class OrderTask extends RequestTask<OrderInfo> {

	private ContactEntity contact;
	@Inject
	protected ServerApi serverApi;
	protected OrderCallback<OrderInfo> callback;
	/**
	 * Starts empty, but the constructor overwrites it with whatever is passed, null included.
	 */
	private String shiftId = "";

	public OrderTask(Activity context, ContactEntity contact, String shiftId,
			OrderCallback<OrderInfo> l) {
		super(context);
		this.contact = contact;
		this.shiftId = shiftId;
		this.callback = l;
	}

	@Override
	public OrderInfo call() throws OperationFailedException, JSONException {

		return loadOrder();
	}

	@Override
	public void onSuccess(OrderInfo result) throws PackageManager.NameNotFoundException {

		deliverOrder(result);
	}

	public OrderInfo loadOrder() throws OperationFailedException, JSONException {
		// contact must be non-null, since its id is read here.
		return serverApi.getOrderOptions(shiftId, contact.getId());
	}

	public void deliverOrder(OrderInfo result) throws PackageManager.NameNotFoundException {
		super.onSuccess(result);
		callback.onResult(result);
	}

	@Override
	public void onException(Exception ex) {
		// The dialog is dismissed here directly, without calling super.onException, before the
		// callback hears of the failure.
		getProgressDialog().dismiss();
		ex.printStackTrace();
		callback.onFailure(ex);
	}

}
