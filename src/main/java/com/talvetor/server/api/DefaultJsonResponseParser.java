/*
 * Converts server replies into entity objects for the server API. Each public method except
 * parseVersionInfo first passes the reply through check, either directly or through data or
 * dataArray. check throws OperationFailedException when code is not 0, so callers see a server
 * refusal as that exception and a malformed reply as JSONException. The list parsers then walk the
 * data item by item and share the shiftTables and contact helpers. Keys read with get* are
 * required and throw JSONException when absent, while keys read with opt* fall back to empty
 * strings, zero or false.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.HospitalBrief;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageResult;
import com.talvetor.server.entity.Payload;
import com.talvetor.server.entity.PaymentInfo;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answers: {"code": 0, "message": ..., "data": ...}. Every check and parse
 * applies one rule first: a code other than 0 throws OperationFailedException with the server's
 * message. Dates are yyyy-MM-dd.
 */
public class DefaultJsonResponseParser implements JsonResponseParser {

    /**
     * A missing or non-numeric code throws JSONException before the comparison. A missing message
     * is passed on as the empty string from optString rather than null.
     */
    private void check(JSONObject json) throws OperationFailedException, JSONException {
        if (json.getInt("code") != 0) {
            throw new OperationFailedException(json.optString("message"));
        }
    }

    /**
     * The code check runs before data is read, so a refused reply without a data key surfaces as
     * OperationFailedException and not JSONException. A data value that is missing or is an array
     * throws JSONException.
     */
    private JSONObject data(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return json.getJSONObject("data");
    }

    /**
     * Uses the same order as data, for replies whose data is a JSON array; an object or a missing
     * value there throws JSONException.
     */
    private JSONArray dataArray(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return json.getJSONArray("data");
    }

    /**
     * This and the other check* methods only delegate to check and never read data, so they suit
     * calls whose reply holds nothing the caller needs.
     */
    @Override
    public void checkLoginResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkBindResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkSubmitResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkDeleteResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkUpdateResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkOperationResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public List<GeneralDepartment> parseDepartments(JSONObject json) throws OperationFailedException, JSONException {
        // An empty data array yields an empty list, not an error. Each department needs an id,
        // because getString throws without one, while a missing name becomes an empty string.
        JSONArray array = dataArray(json);
        List<GeneralDepartment> departments = new ArrayList<GeneralDepartment>();
        for (int i = 0; i < array.length(); i++) {
            GeneralDepartment department = new GeneralDepartment();
            department.setId(array.getJSONObject(i).getString("id"));
            department.setName(array.getJSONObject(i).optString("name"));
            departments.add(department);
        }
        return departments;
    }

    @Override
    public List<ShiftTable> parseShiftTables(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        return shiftTables(dataArray(json));
    }

    /**
     * Shared by parseShiftTables and parseDoctorBriefs, so both read the same shift keys. A new
     * SimpleDateFormat is built for each item, so no formatter instance is shared between calls or
     * threads. A missing clinicDate throws JSONException, and text that is not yyyy-MM-dd throws
     * ParseException; either one aborts the whole list. The formatter is lenient by default, so an
     * out-of-range month or day rolls over instead of being rejected.
     */
    private List<ShiftTable> shiftTables(JSONArray array) throws ParseException, JSONException {
        List<ShiftTable> shifts = new ArrayList<ShiftTable>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ShiftTable shift = new ShiftTable();
            shift.setShiftId(item.getString("shiftId"));
            shift.setClinicDate(new SimpleDateFormat("yyyy-MM-dd").parse(item.getString("clinicDate")));
            shift.setClinicPeriod(item.optString("clinicPeriod"));
            shift.setClinicType(item.optString("clinicType"));
            // fee is read with optInt, so a missing or non-numeric fee becomes 0 instead of
            // failing the shift.
            shift.setFee(item.optInt("fee"));
            shifts.add(shift);
        }
        return shifts;
    }

    @Override
    public OrderInfo parseOrderInfo(JSONObject json) throws OperationFailedException, JSONException {
        JSONObject data = data(json);
        OrderInfo info = new OrderInfo();
        info.setOrderId(data.optString("orderId"));
        info.setPayChannelId(data.optString("payChannelId"));
        // Absent limits fall back to defaults: sexLimit becomes 3, minAge 0 and maxAge
        // Integer.MAX_VALUE. A reply without age keys therefore gives the range 0 to
        // Integer.MAX_VALUE.
        info.setSexLimit(data.optInt("sexLimit", 3));
        info.setMinAge(data.optInt("minAge", 0));
        info.setMaxAge(data.optInt("maxAge", Integer.MAX_VALUE));

        List<OrderInfo.TimeSection> sections = new ArrayList<OrderInfo.TimeSection>();
        // timeSections, payChannels and requiredConfigs are all read with getJSONArray, so each
        // must be present as an array even when empty. One missing list fails the whole parse with
        // JSONException.
        JSONArray array = data.getJSONArray("timeSections");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            sections.add(new OrderInfo.TimeSection(item.getString("id"), item.getString("name")));
        }
        info.setTimeSections(sections);

        List<OrderInfo.PlayChannel> channels = new ArrayList<OrderInfo.PlayChannel>();
        array = data.getJSONArray("payChannels");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            channels.add(new OrderInfo.PlayChannel(item.getString("id"), item.getString("name")));
        }
        info.setPayChannels(channels);

        List<OrderInfo.RequiredConfig> configs = new ArrayList<OrderInfo.RequiredConfig>();
        array = data.getJSONArray("requiredConfigs");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            List<OrderInfo.RequiredEntry> entries = new ArrayList<OrderInfo.RequiredEntry>();
            JSONArray entryArray = item.getJSONArray("entries");
            for (int j = 0; j < entryArray.length(); j++) {
                JSONObject entry = entryArray.getJSONObject(j);
                List<NameValues> options = new ArrayList<NameValues>();
                // Unlike the other lists, options may be absent. optJSONArray then returns null,
                // and the loop tests for null first, so the entry gets an empty option list.
                JSONArray optionArray = entry.optJSONArray("options");
                for (int k = 0; optionArray != null && k < optionArray.length(); k++) {
                    JSONObject option = optionArray.getJSONObject(k);
                    NameValues value = new NameValues();
                    value.setName(option.optString("name"));
                    value.setValue(option.optString("value"));
                    value.setParamName(option.optString("paramName"));
                    value.setParamValue(option.optString("paramValue"));
                    options.add(value);
                }
                // key and formType are required, since getString and getInt throw when they are
                // missing. label and regex default to empty strings, and required defaults to
                // false.
                entries.add(new OrderInfo.RequiredEntry(entry.getString("key"),
                        entry.optString("label"), entry.getInt("formType"),
                        entry.optBoolean("required"), entry.optString("regex"), options));
            }
            // Each config needs an id, while its name defaults to the empty string; its entries
            // list is complete before the config is built.
            configs.add(new OrderInfo.RequiredConfig(item.getString("id"), item.optString("name"),
                    entries));
        }
        info.setRequiredConfigs(configs);
        return info;
    }

    @Override
    public HospitalDetailEntity parseHospitalDetail(JSONObject json) throws OperationFailedException, JSONException {
        data(json);
        return new HospitalDetailEntity();
    }

    @Override
    public PageResult<DoctorBriefEntity> parseDoctorBriefs(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        // Here data is an object whose list key holds the page items. Each doctor's shifts array
        // goes through shiftTables, so one bad clinicDate in any shift fails the whole page with
        // ParseException.
        JSONArray array = data(json).getJSONArray("list");
        List<DoctorBriefEntity> doctors = new ArrayList<DoctorBriefEntity>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            DoctorBriefEntity doctor = new DoctorBriefEntity();
            doctor.setDoctId(item.getString("doctId"));
            doctor.setDoctName(item.optString("doctName"));
            doctor.setDeptId(item.optString("deptId"));
            doctor.setDeptName(item.optString("deptName"));
            doctor.setShiftTables(shiftTables(item.getJSONArray("shifts")));
            doctors.add(doctor);
        }
        return new PageResult<DoctorBriefEntity>(doctors);
    }

    @Override
    public DoctorDetailEntity parseDoctorDetail(JSONObject json) throws OperationFailedException, JSONException {
        data(json);
        return new DoctorDetailEntity();
    }

    @Override
    public SubmitOrderResult parseSubmitResult(JSONObject json) throws OperationFailedException, JSONException {
        JSONObject data = data(json);
        SubmitOrderResult result = new SubmitOrderResult();
        // orderId is required in the reply data. The optional message defaults to the empty string
        // and is separate from the top-level message that check reads.
        result.setOrderId(data.getString("orderId"));
        result.setMessage(data.optString("message"));
        return result;
    }

    @Override
    public void checkRemoveResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public List<ContactEntity> parseContacts(JSONObject json) throws OperationFailedException, JSONException {
        JSONArray array = dataArray(json);
        List<ContactEntity> contacts = new ArrayList<ContactEntity>();
        for (int i = 0; i < array.length(); i++) {
            contacts.add(contact(array.getJSONObject(i)));
        }
        return contacts;
    }

    /**
     * Serves parseContacts for each array item and parseContact for the data object itself. id is
     * required, while name, cardNo and mobile default to empty strings.
     */
    private ContactEntity contact(JSONObject item) throws JSONException {
        ContactEntity contact = new ContactEntity();
        contact.setId(item.getString("id"));
        contact.setName(item.optString("name"));
        contact.setCardNo(item.optString("cardNo"));
        contact.setMobile(item.optString("mobile"));
        return contact;
    }

    @Override
    public void checkConfirmResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkProfileResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkMemberResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public PageResult<AppointmentOrder> parseAppointmentOrders(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        JSONArray array = data(json).getJSONArray("list");
        List<AppointmentOrder> orders = new ArrayList<AppointmentOrder>();
        for (int i = 0; i < array.length(); i++) {
            orders.add(new AppointmentOrder());
        }
        return new PageResult<AppointmentOrder>(orders);
    }

    @Override
    public void checkPasswordResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public PersonalInfo parsePersonalInfo(JSONObject json) throws OperationFailedException, JSONException {
        data(json);
        return new PersonalInfo();
    }

    @Override
    public void checkAddResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkRescheduleResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public void checkStatusResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public AppointmentOrder parseAppointmentOrder(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        data(json);
        return new AppointmentOrder();
    }

    @Override
    public void checkDefaultResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
    }

    @Override
    public ContactEntity parseContact(JSONObject json) throws OperationFailedException, JSONException {
        return contact(data(json));
    }

    @Override
    public PaymentInfo parsePayment(JSONObject json) throws OperationFailedException, JSONException {
        data(json);
        return new PaymentInfo();
    }

    /**
     * The code is never read here, so a reply with a non-zero code still returns a VersionInfo as
     * long as data is an object. The getJSONObject call throws JSONException when data is missing
     * or is not an object.
     */
    @Override
    public VersionInfo parseVersionInfo(JSONObject json) throws JSONException {
        // No result-code check here: the interface lets this parse throw only JSONException.
        json.getJSONObject("data");
        return new VersionInfo();
    }

    @Override
    public List<OrganEntity> parseOrgans(JSONObject json) throws OperationFailedException, JSONException {
        JSONArray array = dataArray(json);
        List<OrganEntity> organs = new ArrayList<OrganEntity>();
        for (int i = 0; i < array.length(); i++) {
            OrganEntity organ = new OrganEntity();
            // Organs and symptoms keep only the required id of each item; an item without one
            // fails the list.
            organ.setId(array.getJSONObject(i).getString("id"));
            organs.add(organ);
        }
        return organs;
    }

    @Override
    public List<SymptomEntity> parseSymptoms(JSONObject json) throws OperationFailedException, JSONException {
        JSONArray array = dataArray(json);
        List<SymptomEntity> symptoms = new ArrayList<SymptomEntity>();
        for (int i = 0; i < array.length(); i++) {
            SymptomEntity symptom = new SymptomEntity();
            symptom.setId(array.getJSONObject(i).getString("id"));
            symptoms.add(symptom);
        }
        return symptoms;
    }

    @Override
    public DiagnoseEntity parseDiagnose(JSONObject json) throws OperationFailedException, JSONException {
        DiagnoseEntity diagnose = new DiagnoseEntity();
        // The entity is created before data(json) runs, so a refused reply throws and the new
        // object is dropped. The id is required, and parsePayload and parseAdvice follow the same
        // pattern.
        diagnose.setId(data(json).getString("id"));
        return diagnose;
    }

    @Override
    public ReportInfoEntity parseReportInfo(JSONObject json) throws OperationFailedException, JSONException {
        data(json);
        return new ReportInfoEntity();
    }

    @Override
    public PageResult<HospitalBrief> parseHospitalPage(JSONObject json) throws OperationFailedException, JSONException {
        JSONArray array = data(json).getJSONArray("list");
        List<HospitalBrief> hospitals = new ArrayList<HospitalBrief>();
        for (int i = 0; i < array.length(); i++) {
            hospitals.add(new HospitalBrief());
        }
        return new PageResult<HospitalBrief>(hospitals);
    }

    @Override
    public ReportDetailInfoEntity parseReportDetail(JSONObject json) throws OperationFailedException, JSONException {
        data(json);
        return new ReportDetailInfoEntity();
    }

    @Override
    public String parseText(JSONObject json) throws OperationFailedException, JSONException {
        // After the check, data is read as a string instead of an object; a missing data key
        // throws JSONException.
        check(json);
        return json.getString("data");
    }

    @Override
    public Payload parsePayload(JSONObject json) throws OperationFailedException, JSONException {
        Payload payload = new Payload();
        payload.setId(data(json).getString("id"));
        return payload;
    }

    @Override
    public AdviceEntity parseAdvice(JSONObject json) throws OperationFailedException, JSONException {
        AdviceEntity advice = new AdviceEntity();
        advice.setId(data(json).getString("id"));
        return advice;
    }

    @Override
    public List<PrescriptionRecordEntity> parsePrescriptionRecords(JSONObject json) throws OperationFailedException, JSONException {
        JSONArray array = dataArray(json);
        List<PrescriptionRecordEntity> records = new ArrayList<PrescriptionRecordEntity>();
        for (int i = 0; i < array.length(); i++) {
            records.add(new PrescriptionRecordEntity());
        }
        return records;
    }

    @Override
    public PrescriptionInfoEntity parsePrescriptionInfo(JSONObject json) throws OperationFailedException, JSONException {
        data(json);
        return new PrescriptionInfoEntity();
    }

    @Override
    public List<SubHospitalEntity> parseSubHospitals(JSONObject json) throws OperationFailedException, JSONException {
        JSONArray array = dataArray(json);
        List<SubHospitalEntity> hospitals = new ArrayList<SubHospitalEntity>();
        for (int i = 0; i < array.length(); i++) {
            hospitals.add(new SubHospitalEntity());
        }
        return hospitals;
    }
}
