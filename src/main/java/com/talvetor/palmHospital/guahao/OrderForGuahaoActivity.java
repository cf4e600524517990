/*
 * Collects an appointment booking for one shift of one doctor and submits it. The header comes
 * from the injected shift table and doctor brief. Choosing a patient through ContactChooseActivity
 * starts an OrderTask, and onOrderInfoLoaded stores the loaded OrderInfo and presets the pay
 * channel, time section and visit-type form from it. Each option picker opens
 * OrderOptionSelectActivity with its own request code and returns the chosen name in a "data"
 * extra, which is mapped back to an id by searching orderInfo by name. newOrder collects every
 * choice; submitOrder checks and completes it, then SubmitOrderTask sends it and onResult opens
 * the result screen.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.common.base.RequestTask;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.personalCenter.ContactChooseActivity;
import com.talvetor.palmHospital.task.OrderCallback;
import com.talvetor.palmHospital.task.OrderTask;
import com.talvetor.palmHospital.task.SubmitOrderTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.entity.NewOrderEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.util.ActionBarHelper;
import com.talvetor.util.ErrorMessages;
import com.talvetor.util.IdCardUtil;
import com.talvetor.util.IntentBuilder;
import com.talvetor.util.ToastUtil;
import com.talvetor.util.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectExtra;

/**
 * 预约挂号，填写预约信息，根据选择填写表单
 */
public class OrderForGuahaoActivity extends BaseActivity implements
		View.OnClickListener, OrderCallback<SubmitOrderResult> {
	/**
	 * RoboGuice fills these from the launching intent's extras under these keys; createIntent puts
	 * them there through IntentBuilder.
	 */
	@InjectExtra("com.talvetor.palm.generalhospital.extra.SHIFT_TABLE")
	protected ShiftTable shiftTable;
	@InjectExtra("com.talvetor.palm.generalhospital.extra.DOCT_BRIEF_ENTITY")
	protected DoctorBriefEntity doctorBrief;
	@Inject
	protected ServerApi serverApi;
	// 按钮：
	private View timeSectionBtn;
	private View patientSelectBtn;
	private View payChannelBtn;
	private View visitTypeBtn;

	// 文字显示
	private TextView deptNameTxt;
	private TextView expertNameTxt;
	private TextView clinicTimeTxt;
	private TextView clinicTypeTxt;
	private TextView clinicFeeTxt;
	private TextView orderTipTxt;
	private TextView visitTypeTxt;
	private LinearLayout visitTypeConfigLayout;

	private TextView timeSectionTxt;
	private TextView patientNameTxt;
	private TextView payChannelTxt;
	private EditText verifyCodeEdit;
	// 最近点击的证件类型选择按钮
	private View cardTypeSelectBtn;

	/**
	 * These are compile-time constants (final int with a literal), which lets onActivityResult use
	 * them as switch case labels.
	 */
	private final int requestTimeSection = 0;
	private final int requestPatient = 1;
	private final int requestVisitType = 2;
	private final int requestCardType = 3;
	private final int requestPayChannel = 4;

	/**
	 * Stays null until onOrderInfoLoaded runs after a patient is chosen; the pickers read it, and
	 * validateBasicInfo blocks submission while it is null.
	 */
	protected OrderInfo orderInfo = null;
	/**
	 * Taken from the patient chooser's result and copied into newOrder together with mobile.
	 */
	protected ContactEntity contact = null;
	protected String mobile = "";
	/**
	 * Collects the selected ids, names, contact and form values; validateAndFill completes it
	 * right before SubmitOrderTask sends it.
	 */
	protected NewOrderEntity newOrder = new NewOrderEntity();

	public static Intent createIntent(final Activity activity,
			final ShiftTable shiftTable, final DoctorBriefEntity doctor) {
		return new IntentBuilder(activity, OrderForGuahaoActivity.class)
				.setShiftTable(shiftTable).setDoctorBrief(doctor).getIntent();
	}

	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		// bindHeader writes into the text views that initViews looks up, so initViews must run
		// first.
		initViews();
		setupActionBar();
		bindHeader();
	}

	private void initViews() {
		setContentView(R.layout.activity_appointment_info);
		orderTipTxt = (TextView) findViewById(R.id.orderTipTxt);
		visitTypeConfigLayout = (LinearLayout) findViewById(R.id.visitTypeConfigLayout);
		visitTypeTxt = (TextView) findViewById(R.id.visitTypeTxt);
		payChannelTxt = (TextView) findViewById(R.id.payChannelSelectTxt);
		patientNameTxt = (TextView) findViewById(R.id.patientNameTxt);
		timeSectionTxt = (TextView) findViewById(R.id.timeSectionTxt);
		visitTypeBtn = findViewById(R.id.visitTypeSelectBtn);
		payChannelBtn = findViewById(R.id.payChannelSelectBtn);
		patientSelectBtn = findViewById(R.id.patientSelectBtn);
		timeSectionBtn = findViewById(R.id.timeSectionSelectBtn);
		clinicFeeTxt = (TextView) findViewById(R.id.clinicFeeTxt);
		clinicTypeTxt = (TextView) findViewById(R.id.clinicTypeTxt);
		clinicTimeTxt = (TextView) findViewById(R.id.clinicTimeTxt);
		expertNameTxt = (TextView) findViewById(R.id.expertNameTxt);
		deptNameTxt = (TextView) findViewById(R.id.deptNameTxt);
		verifyCodeEdit = (EditText) findViewById(R.id.yanzhengma);
	}

	protected void setupActionBar() {
		ActionBar ab = getSupportActionBar();
		ActionBarHelper.setActionBarTitleText(this, ab,
				getString(R.string.title_order_info));
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setIcon(R.drawable.ic_back);
	}

	/**
	 * 设置预约头部信息
	 */
	private void bindHeader() {
		deptNameTxt.setText(doctorBrief.getDeptName());
		expertNameTxt.setText(doctorBrief.getDoctName());
		clinicTimeTxt.setText(formatDate(shiftTable.getClinicDate()) + " "
				+ shiftTable.getClinicPeriod());
		clinicTypeTxt.setText(shiftTable.getClinicType());
		// The fee is divided by 100 before the yuan suffix is added, e.g. 1500 is shown as 15.0
		// followed by the suffix.
		clinicFeeTxt.setText(shiftTable.getFee() / 100.0 + getString(R.string.yuan));
	}

	private String formatDate(final Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	@Override
	public void onClick(final View view) {
		int viewId = view.getId();
		OrderInfo.RequiredEntry entry;
		if (viewId == R.id.timeSectionSelectBtn) {// 时段选择按钮
			showTimeSectionDialog();
		} else if (viewId == R.id.patientSelectBtn) {// 病人选择按钮
			showPatientChooser();
		} else if (viewId == R.id.payChannelSelectBtn) {// 支付方式选择按钮
			showPayChannelDialog();
		} else if (viewId == R.id.visitTypeSelectBtn) {// 就诊类型选择按钮
			showVisitTypeDialog();
		} else if (viewId == R.id.cardTypeSelectBtn) {// 证件类型选择按钮
			// Each card-type selector carries its RequiredEntry as its tag, set in
			// buildFormFields; the tapped view is kept so that handleCardTypeResult writes the
			// choice back into that same selector.
			entry = (OrderInfo.RequiredEntry) view.getTag();
			cardTypeSelectBtn = view;
			showCardTypeDialog(entry);
		} else if (viewId == R.id.appointmentBtn) {// 预约按钮
			submitOrder();
		} else if (viewId == R.id.actionbar_next_step) {// 下一步
			startActivity(OrderRuleInfoActivity.createIntent(this, "",
					doctorBrief.getDeptId(), doctorBrief.getDoctId()));
		} else if (viewId == R.id.actionbar_home_btn) {// home按钮
			finish();
		}
	}

	// 选择时段
	private void showTimeSectionDialog() {
		// Options go to OrderOptionSelectActivity as a one-entry map from the prompt title to the
		// option names; the name that comes back is mapped to an id by timeSectionIdOf.
		HashMap<String, List<String>> params = new HashMap<String, List<String>>();
		List<OrderInfo.TimeSection> sections = this.orderInfo.getTimeSections();
		List<String> names = new ArrayList<String>();
		for (OrderInfo.TimeSection section : sections) {
			names.add(section.getName());
		}
		params.put(getString(R.string.select_time_section), names);
		startActivityForResult(OrderOptionSelectActivity.createIntent(this,
				params), requestTimeSection);

	}

	// 选择病人
	private void showPatientChooser() {
		startActivityForResult(ContactChooseActivity.createIntent(this, doctorBrief,
				shiftTable, true, true), requestPatient);
	}

	// 选择支付方式
	private void showPayChannelDialog() {
		HashMap<String, List<String>> params = new HashMap<String, List<String>>();
		List<OrderInfo.PlayChannel> payChannels = this.orderInfo.getPayChannels();
		List<String> names = new ArrayList<String>();
		for (OrderInfo.PlayChannel channel : payChannels) {
			names.add(channel.getName());
		}
		params.put(getString(R.string.select_pay_type), names);
		startActivityForResult(OrderOptionSelectActivity.createIntent(this,
				params), requestPayChannel);
	}

	// 选择就诊类型
	private void showVisitTypeDialog() {
		HashMap<String, List<String>> options = new HashMap<String, List<String>>();
		List<OrderInfo.RequiredConfig> configs = orderInfo.getRequiredConfigs();
		List<String> params = new ArrayList<String>();

		for (OrderInfo.RequiredConfig config : configs) {
			// Only configs whose id parses to 1 are offered; an id that is not numeric makes
			// Integer.parseInt throw NumberFormatException.
			if (Integer.parseInt(config.getId()) == 1) {
				params.add(config.getName());
			}
		}
		options.put(getString(R.string.select_visit_type), params);
		startActivityForResult(OrderOptionSelectActivity.createIntent(this,
				options), requestVisitType);

	}

	// 选择证件类型
	private void showCardTypeDialog(OrderInfo.RequiredEntry entry) {

		List<NameValues> values = entry.getOptions();

		HashMap<String, List<String>> options = new HashMap<String, List<String>>();
		List<String> params = new ArrayList<String>();

		for (NameValues value : values) {
			String cardType = value.getName();
			// One option name gets a parenthesized suffix for display; collectFormValues cuts the
			// text at the first "(" to get the plain name back before it looks up the value.
			if ("社保卡".equals(cardType)) {
				cardType += "(医保卡)";
				params.add(cardType);
			} else {
				params.add(value.getName());
			}
		}

		options.put(getString(R.string.select_card_type), params);
		startActivityForResult(OrderOptionSelectActivity.createIntent(this,
				options), requestCardType);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		// Returns true for every item, so each menu selection counts as handled here.
		return true;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// A cancelled picker leaves the form and newOrder unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case requestTimeSection:
			handleTimeSectionResult(data);
			break;
		case requestPatient:
			handleContactResult(data);
			break;
		case requestVisitType:
			handleVisitTypeResult(data);
			break;
		case requestPayChannel:
			handlePayChannelResult(data);
			break;
		case requestCardType:
			handleCardTypeResult(data);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	private void handleTimeSectionResult(final Intent data) {
		if (data == null || data.getExtras() == null)
			return;

		String timeSection = data.getExtras().getString("data");
		// The id is found by matching the returned name against orderInfo's time sections; a null
		// or unmatched name gives an empty id.
		newOrder.setTimeSectionId(timeSectionIdOf(timeSection));
		newOrder.setTimeSectionName(timeSection);
		timeSectionTxt.setText(timeSectionLabel(timeSection));
	}

	private void handlePayChannelResult(final Intent data) {
		if (data == null || data.getExtras() == null)
			return;
		String payType = data.getExtras().getString("data");
		newOrder.setPayChannelId(payChannelIdOf(payType));
		payChannelTxt.setText(payTypeLabel(payType));
	}

	private void handleContactResult(final Intent data) {
		if (data == null || data.getExtras() == null)
			return;
		contact = (ContactEntity) data.getExtras().getSerializable(
				"com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY");
		mobile = data.getExtras().getString(
				"com.talvetor.palm.generalhospital.extra.MOBILE");
		newOrder.setContact(contact);
		newOrder.setMobile(mobile);
		// 设置病人姓名
		patientNameTxt = (TextView) findViewById(R.id.patientNameTxt);
		if (patientNameTxt != null) {
			patientNameTxt.setText(getString(R.string.take_order_people)
					+ contact.getName());
		}
		// 重新获取支付方式和时段
		createOrderInfoTask().execute();
	}

	protected RequestTask<OrderInfo> createOrderInfoTask() {
		return new OrderTask(this, contact, shiftTable.getShiftId(),
				new OrderInfoCallback(this));
	}

	/**
	 * Each update presets newOrder from the first or only option, so a submit without opening a
	 * picker still carries those ids; a later load overwrites the earlier defaults.
	 */
	public void onOrderInfoLoaded(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
		updatePayChannels();
		updateTimeSections();
		updateCardTypes();
	}

	/**
	 * 就诊类型选择后
	 */
	private void handleVisitTypeResult(final Intent data) {
		if (data == null || data.getExtras() == null) {
			return;
		}
		String visitType = data.getExtras().getString("data");
		newOrder.setVisitTypeId(visitTypeIdOf(visitType));
		newOrder.setVisitTypeName(visitType);
		visitTypeTxt.setText(visitTypeLabel(visitType));
		// Rebuilds the dynamic form rows for the config that matches the chosen id.
		updateFormForVisitType(visitTypeIdOf(visitType));
	}

	/**
	 * 证件类型选择后
	 */
	private void handleCardTypeResult(final Intent data) {
		if (data == null || data.getExtras() == null) {
			return;
		}
		String cardType = data.getExtras().getString("data");
		// Writes the chosen card type into the tipTxt of the selector that was tapped.
		TextView tipTView = cardTypeSelectBtn == null ? null
				: (TextView) cardTypeSelectBtn.findViewById(R.id.tipTxt);
		if (tipTView != null) {
			tipTView.setText(cardType);
		}
	}

	/**
	 * Searches by display name, so if two sections share a name the first one wins; a null or
	 * unmatched name gives an empty id.
	 */
	private String timeSectionIdOf(final String name) {
		if (name == null) {
			return "";
		}

		for (OrderInfo.TimeSection section : orderInfo.getTimeSections()) {
			if (name.equals(section.getName())) {
				return section.getId();
			}
		}
		return "";
	}

	private String payChannelIdOf(final String name) {
		if (name == null) {
			return "";
		}
		for (OrderInfo.PlayChannel channel : orderInfo.getPayChannels()) {
			if (name.equals(channel.getName())) {
				return channel.getId();
			}
		}

		return "";
	}

	private String visitTypeIdOf(final String name) {
		if (name == null) {
			return "";
		}

		for (OrderInfo.RequiredConfig config : orderInfo.getRequiredConfigs()) {
			if (name.equals(config.getName())) {
				return config.getId();
			}
		}

		return "";
	}

	private void submitOrder() {
		// Nothing is sent unless every check passes; each failed check has already shown its own
		// toast.
		if (!validateAndFill()) {
			return;
		}
		createSubmitTask().execute();
	}

	protected RequestTask<SubmitOrderResult> createSubmitTask() {
		return new SubmitOrderTask(this, newOrder, this);
	}

	/**
	 * 表单完整性验证
	 */
	private boolean validateAndFill() {
		if (!validateBasicInfo()) {
			return false;
		}
		// The id carried by orderInfo is used only when neither the selection dialog nor
		// updatePayChannels has set one.
		if (newOrder.getPayChannelId() == null) {
			newOrder.setPayChannelId(orderInfo.getPayChannelId());
		}
		newOrder.setDoctId(doctorBrief.getDoctId());
		newOrder.setOrderId(orderInfo.getOrderId());
		newOrder.setShiftId(shiftTable.getShiftId());
		// The verify code is taken as typed, without trimming, and may be empty.
		newOrder.setVerifyCode(verifyCodeEdit.getText().toString());
		// 填充表单
		if (!collectFormValues()) {
			return false;
		}
		return true;
	}

	/**
	 * 表单验证：验证病人的基本信息；判断当前orderInfo是否合法
	 */
	private boolean validateBasicInfo() {
		if (contact == null) {
			ToastUtil.show(this, getString(R.string.pls_select_patient));
			return false;
		}
		if (orderInfo == null) {
			ToastUtil.show(this, getString(R.string.form_load_failed));
			return false;
		}
		// A sex limit of 3 lets any patient through; any other value must equal the sex that
		// IdCardUtil reads from the contact's card number.
		if (orderInfo.getSexLimit() != 3
				&& orderInfo.getSexLimit() != IdCardUtil.getSex(newOrder.getContact()
						.getCardNo())) {
			ToastUtil.show(this, getString(R.string.patient_sex_invalid));
			return false;
		}
		try {
			// The age also comes from the card number, and the range is inclusive: with min 18 and
			// max 60, ages 18 and 60 pass and 17 is rejected. A card number that IdCardUtil cannot
			// parse throws ParseException, which blocks the submit.
			int age = IdCardUtil.getAge(newOrder.getContact()
					.getCardNo());
			if (orderInfo.getMinAge() > age || orderInfo.getMaxAge() < age) {
				ToastUtil.show(this, getString(R.string.patient_age_invalid));
				return false;
			}
		} catch (ParseException e) {
			ToastUtil
					.show(this, getString(R.string.patient_cardno_incorrect));
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private boolean collectFormValues() {
		// Walks the rows that buildFormFields added. Row tag 1 marks a card-type selector whose
		// button holds the entry, and row tag 0 marks a text input whose TextView holds it. Rows
		// that lack either a TextView or an entry are skipped.
		List<NameValues> params = new ArrayList<NameValues>();

		ViewGroup container = visitTypeConfigLayout;

		String paramValue;
		TextView tv;
		OrderInfo.RequiredEntry entry = null;
		int layoutSize = container.getChildCount();
		for (int i = 0; i < layoutSize; i++) {
			paramValue = "";
			tv = null;
			entry = null;
			View layout = container.getChildAt(i);
			// buildFormFields tags each row it adds with an Integer, 0 or 1, which this unboxing
			// cast reads.
			switch ((Integer) layout.getTag()) {
			// 如果是证件类型
			case 1:
				tv = (TextView) layout.findViewById(R.id.tipTxt);
				View group = layout.findViewById(R.id.cardTypeSelectBtn);
				entry = (OrderInfo.RequiredEntry) group.getTag();
				paramValue = tv.getText().toString().trim();
				// Removes the display suffix, e.g. "A(B)" becomes "A". findEntryValue then turns
				// the name into the option's value, and an unmatched name gives an empty value.
				if (paramValue.contains("(")) {
					paramValue = paramValue.substring(0,
							paramValue.indexOf("("));
				}
				paramValue = findEntryValue(entry, paramValue);
				break;
			// 如果是文字输入
			case 0:
				tv = (TextView) layout.findViewById(R.id.form_text_value);
				entry = (OrderInfo.RequiredEntry) tv.getTag();
				paramValue = tv.getText().toString().trim();
				break;

			default:
				break;
			}
			if (tv == null || entry == null) {
				continue;
			}

			NameValues value = new NameValues();

			// Only required entries are checked for emptiness and format with isValid; optional
			// entries are sent as typed, even when empty.
			if (entry.isRequired()) {
				if (paramValue.equals("")) {
					ToastUtil.show(this,
							getString(R.string.is_requied, entry.getLabel()));
					return false;
				}
				if (!entry.isValid(paramValue)) {
					ToastUtil.show(this, getString(R.string.format_incorrect,
							entry.getLabel()));
					return false;
				}
			}

			value.setName(entry.getKey());
			value.setValue(paramValue);
			params.add(value);
		}

		// Replaces the whole parameter list only on a full pass; an early return leaves the params
		// from any earlier attempt in newOrder.
		newOrder.setFormParams(params);

		return true;
	}

	/**
	 * Maps an option's display name to its submitted value; the first match wins, and no match
	 * gives an empty value.
	 */
	private String findEntryValue(final OrderInfo.RequiredEntry entry,
			final String name) {
		for (NameValues value : entry.getOptions()) {
			if (name.equals(value.getName())) {
				return value.getValue();
			}
		}

		return "";
	}

	/**
	 * With several sections the picker is shown and the first section is preselected. With exactly
	 * one, it is applied silently and the picker is hidden only when its id is null or empty. With
	 * none, the picker is hidden and newOrder keeps its earlier section.
	 */
	private void updateTimeSections() {
		int size = orderInfo.getTimeSections().size();
		if (size > 1) {
			if (timeSectionBtn == null) {
				timeSectionBtn = findViewById(R.id.timeSectionSelectBtn);
			}
			timeSectionBtn.setVisibility(View.VISIBLE);
			String sectionName = orderInfo.getTimeSections().get(0).getName();
			timeSectionTxt.setText(timeSectionLabel(sectionName));
			String sectionId = orderInfo.getTimeSections().get(0).getId();
			newOrder.setTimeSectionId(sectionId);
			newOrder.setTimeSectionName(sectionName);
		} else if (1 == size) {
			String sectionId = orderInfo.getTimeSections().get(0).getId();
			String sectionName = orderInfo.getTimeSections().get(0).getName();
			this.newOrder.setTimeSectionId(sectionId);
			this.newOrder.setTimeSectionName(sectionName);
			if (sectionId == null || sectionId.equals("")) {
				ViewUtil.setGone(timeSectionBtn, true);
			}
		} else if (size == 0) {
			ViewUtil.setGone(timeSectionBtn, true);
		}
	}

	/**
	 * Builds the default visit type's form, then shows the visit-type picker only if at least one
	 * config has entries.
	 */
	private void updateCardTypes() {
		updateVisitTypes(orderInfo.getRequiredConfigs());
		for (final OrderInfo.RequiredConfig config : orderInfo.getRequiredConfigs()) {
			if (config.getEntries().size() != 0) {
				ViewUtil.setGone(visitTypeBtn, false);
				return;
			}
		}
		ViewUtil.setGone(visitTypeBtn, true);
	}

	/**
	 * With no channels the picker is hidden and the id is left as it was, so validateAndFill falls
	 * back to orderInfo's id when it is still null. One channel is applied silently, and with
	 * several the first is preselected and the picker is shown.
	 */
	private void updatePayChannels() {
		List<OrderInfo.PlayChannel> channels = orderInfo.getPayChannels();
		if (channels.size() == 0) {
			ViewUtil.setGone(payChannelBtn, true);
		} else if (1 == channels.size()) {
			newOrder.setPayChannelId(channels.get(0).getId());
			ViewUtil.setGone(payChannelBtn, true);
		} else {
			String payName = channels.get(0).getName();
			payChannelTxt.setText(payTypeLabel(payName));
			// 设置支付方式的id
			newOrder.setPayChannelId(channels.get(0).getId());
			ViewUtil.setGone(payChannelBtn, false);
		}

	}

	// 更新就诊类型
	private void updateVisitTypes(final List<OrderInfo.RequiredConfig> configs) {
		// Both branches take the first config whose id parses to 1 and rebuild the form from it,
		// clearing old rows first so that rows from an earlier load do not pile up. If no config
		// has id 1, the current form and visit type stay as they are.
		if (configs == null || configs.size() == 0) {
			return;
		}

		if (configs.size() == 1) {
			OrderInfo.RequiredConfig config = configs.get(0);

			if (Integer.parseInt(config.getId()) == 1) {
				visitTypeTxt.setText(visitTypeLabel(config.getName()));
				newOrder.setVisitTypeId(config.getId());
				newOrder.setVisitTypeName(config.getName());
				visitTypeConfigLayout.removeAllViews();
				buildFormFields(config);
			}
		} else {
			for (final OrderInfo.RequiredConfig config : configs) {
				if (Integer.parseInt(config.getId()) == 1) {
					visitTypeTxt.setText(visitTypeLabel(config.getName()));
					newOrder.setVisitTypeId(config.getId());
					newOrder.setVisitTypeName(config.getName());
					visitTypeConfigLayout.removeAllViews();
					buildFormFields(config);
					return;
				}
			}
		}
	}

	private String visitTypeLabel(final String name) {
		return this.getString(R.string.format_visit_type, name);
	}

	private String timeSectionLabel(final String name) {
		return this.getString(R.string.format_time_section, name);
	}

	private String payTypeLabel(final String name) {
		return this.getString(R.string.format_pay_type, name);
	}

	// 更新当前表单
	private void updateFormForVisitType(final String visitType) {
		// For a config matched to the chosen id, one with entries replaces the form rows, and one
		// without entries just clears them.
		for (OrderInfo.RequiredConfig config : orderInfo.getRequiredConfigs()) {
			if (visitType == config.getId()) {
				if (config.getEntries().size() != 0) {
					visitTypeConfigLayout.removeAllViews();
					buildFormFields(config);
				} else {
					if (visitTypeConfigLayout.getChildCount() > 0) {
						visitTypeConfigLayout.removeAllViews();
					}
					return;
				}
			}
		}
	}

	/**
	 * Form type 0 becomes a text row tagged 0, with the entry on its TextView. Form type 2 becomes
	 * a selector row tagged 1, with the entry on its button. collectFormValues depends on these
	 * tags, and any other form type throws IllegalArgumentException. A selector first shows its
	 * entry's first option, so an entry with no options throws IndexOutOfBoundsException.
	 */
	private void buildFormFields(final OrderInfo.RequiredConfig config) {
		for (int j = 0; j < config.getEntries().size(); ++j) {
			OrderInfo.RequiredEntry entry = config.getEntries().get(j);

			// 输入表单
			if (entry.getFormType() == 0) {
				LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
						.inflate(R.layout.form_text, null);
				TextView tv = (TextView) layout.findViewById(R.id.form_text_value);

				layout.setTag(0);
				tv.setTag(entry);// 设置对应的对象，方便提取数据

				if (entry.isRequired()) {
					tv.setHint(entry.getLabel() + getString(R.string.must_input));
				} else {
					tv.setHint(entry.getLabel());
				}

				// Prefills the field when any option in the config has a param name equal to this
				// entry's key.
				final String value = findFormValue(config, entry.getKey());
				if (!value.equals("")) {
					tv.setText(value);
				}
				visitTypeConfigLayout.addView(layout);
			}
			// 选择表单
			else if (entry.getFormType() == 2) {
				LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
						.inflate(R.layout.visit_type_config_layout, null);

				ViewGroup group = (ViewGroup) layout
						.findViewById(R.id.cardTypeSelectBtn);
				layout.setTag(1);
				group.setTag(entry);
				TextView tipTView = (TextView) layout.findViewById(R.id.tipTxt);
				String cardType = entry.getOptions().get(0).getName();
				if ("社保卡".equals(cardType)) {
					cardType += "(医保卡)";
				}
				tipTView.setText(cardType);
				visitTypeConfigLayout.addView(layout);
			} else {
				throw new IllegalArgumentException("form type is illegal");
			}
		}
	}

	/**
	 * Searches every option of every entry in the config and returns the first param value whose
	 * param name matches; no match gives an empty string.
	 */
	private String findFormValue(final OrderInfo.RequiredConfig config,
			final String name) {
		for (OrderInfo.RequiredEntry entry : config.getEntries()) {
			for (NameValues value : entry.getOptions()) {
				if (value.getParamName().equals(name)) {
					return value.getParamValue();
				}
			}
		}

		return "";
	}

	/**
	 * Turns the exception into a message through ErrorMessages and shows it with exit and retry
	 * buttons, whose listeners receive this activity.
	 */
	public void showError(final Exception e) {
		final String msg = ErrorMessages.getErrorMessage(e);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(R.string.tishi);
	    builder.setMessage(msg);
	    builder.setNegativeButton(R.string.exit, new ExitClickListener(this));
	    builder.setPositiveButton(R.string.retry, new RetryClickListener(this));
	    builder.create().show();
	}

	@Override
	public void onResult(final SubmitOrderResult result) {
		// The result screen gets the shift, doctor, loaded order info, filled order and the
		// server's submit result.
		startActivity(createResultIntent(result));
	}

	protected Intent createResultIntent(final SubmitOrderResult result) {
		return OrderInfoForGuahaoActivity.createIntent(this, shiftTable,
				doctorBrief, orderInfo, newOrder, result);
	}

	@Override
	public void onFailure(final Exception cause) {
	}
}
