/*
 * Runs each server call as one round trip: a builder method makes the body, the network client
 * posts it to a fixed relative path, and a parser method checks or converts the reply. Requests go
 * out through post or postWithToken, which differ only in the flag handed to the client. The login
 * token is the one piece of shared state. login and setToken store it both here and in the client,
 * clearSession resets it to null, and isLoggedIn and getToken read it. As a Guice singleton, one
 * instance and so one token is shared by every injection point in an injector.
 */
package com.talvetor.server.api;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.HospitalBrief;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageResult;
import com.talvetor.server.entity.Payload;
import com.talvetor.server.entity.PaymentInfo;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call builds its request with the JsonRequestBuilder, posts it to its own path, and hands
 * the answer to the JsonResponseParser method of the same meaning. Calls for the user's own data
 * carry the login token.
 */
@Singleton
public class DefaultServerApi implements ServerApi {
    private final NetworkClient client;
    private final JsonRequestBuilder builder;
    private final JsonResponseParser parser;
    /**
     * Mirrors the token last handed to the client; null means there is no session.
     */
    private String token;

    /**
     * Guice supplies all three collaborators through this constructor, and they are final, so only
     * token changes after construction.
     */
    @Inject
    public DefaultServerApi(NetworkClient client, JsonRequestBuilder builder, JsonResponseParser parser) {
        this.client = client;
        this.builder = builder;
        this.parser = parser;
    }

    /**
     * The false flag is the only difference from postWithToken. Login, registration, password
     * reset, verification, department, hospital, doctor, shift, diagnosis lookup and version calls
     * go through here.
     */
    private JSONObject post(String path, JSONObject request) {
        return client.post(path, request, false);
    }

    /**
     * Passes true to the client. Every contact, order, appointment, payment, prescription, report
     * and profile call goes through here.
     */
    private JSONObject postWithToken(String path, JSONObject request) {
        return client.post(path, request, true);
    }

    @Override
    public int login(String phone, String password) throws OperationFailedException, JSONException {
        // Login goes out without the token because none is held yet. checkLoginResult runs before
        // data is read, so a refused login throws OperationFailedException and leaves the current
        // token as it was.
        JSONObject json = post("user/login", builder.buildCredentialRequest(phone, password));
        parser.checkLoginResult(json);
        JSONObject data = json.getJSONObject("data");
        // The new token is stored before userId is read, so if userId is missing, the
        // JSONException comes after the session has already switched to the new token.
        setToken(data.getString("token"));
        return data.getInt("userId");
    }

    @Override
    public int verifyCode(String phone, String code) throws OperationFailedException, JSONException {
        JSONObject json = post("user/verifyCode", builder.buildCredentialRequest(phone, code));
        parser.checkOperationResult(json);
        // After the code check, data is read as an int and returned unchanged; a non-numeric data
        // value throws JSONException.
        return json.getInt("data");
    }

    @Override
    public void registerPatient(String phone, String code, String password) throws OperationFailedException, JSONException {
        parser.checkSubmitResult(post("patient/register", builder.buildTripleRequest(phone, code, password)));
    }

    @Override
    public void resetPassword(String phone, String name, String idNumber, String code) throws OperationFailedException, JSONException {
        parser.checkPasswordResult(post("user/resetPassword",
                builder.buildQuadFieldRequest(phone, name, idNumber, code)));
    }

    @Override
    public void setToken(String token) {
        // Setting the field and the client together keeps isLoggedIn and getToken in line with
        // what the client holds, and a null from clearSession clears both.
        this.token = token;
        client.setToken(token);
    }

    @Override
    public List<GeneralDepartment> getDepartmentTree() throws OperationFailedException, JSONException {
        // The tree and general department calls share one body and one parser and differ only in
        // path.
        return parser.parseDepartments(post("department/tree", builder.buildDepartmentRequest()));
    }

    @Override
    public List<GeneralDepartment> getGeneralDepartments() throws OperationFailedException, JSONException {
        return parser.parseDepartments(post("department/general", builder.buildDepartmentRequest()));
    }

    @Override
    public List<SubHospitalEntity> getSubHospitals() throws OperationFailedException, JSONException {
        return parser.parseSubHospitals(post("hospital/sub", builder.buildHospitalRequest()));
    }

    @Override
    public PageResult<HospitalBrief> getHospitalPage() throws OperationFailedException, JSONException {
        return parser.parseHospitalPage(post("hospital/page", builder.buildHospitalRequest()));
    }

    @Override
    public HospitalDetailEntity getHospitalDetail() throws OperationFailedException, JSONException {
        return parser.parseHospitalDetail(post("hospital/detail", builder.buildHospitalRequest()));
    }

    @Override
    public PageResult<DoctorBriefEntity> getDoctorBriefs(int page, int unit, String hospitalId) throws OperationFailedException, ParseException, JSONException {
        // page and unit go out as pageNo and pageSize, beside hospitalId.
        return parser.parseDoctorBriefs(post("doctor/briefs",
                builder.buildDoctorPageRequest(page, unit, hospitalId)));
    }

    @Override
    public DoctorDetailEntity getDoctorDetail(String orderType) throws OperationFailedException, JSONException {
        return parser.parseDoctorDetail(post("doctor/detail", builder.buildIdRequest(orderType)));
    }

    @Override
    public List<OrganEntity> getOrgans() throws OperationFailedException, JSONException {
        return parser.parseOrgans(post("diagnose/organs", builder.buildHospitalRequest()));
    }

    @Override
    public List<SymptomEntity> getSymptomsByOrgan(OrganEntity organ) throws OperationFailedException, JSONException {
        return parser.parseSymptoms(post("diagnose/symptoms", builder.buildLookupRequest(organ.getId())));
    }

    @Override
    public DiagnoseEntity getDiagnoseBySymptom(SymptomEntity symptom) throws OperationFailedException, JSONException {
        return parser.parseDiagnose(post("diagnose/bySymptom", builder.buildLookupRequest(symptom.getId())));
    }

    @Override
    public List<ShiftTable> getShiftTables(String orderType, String startDate, int method, int doctorId) throws OperationFailedException, ParseException, JSONException {
        return parser.parseShiftTables(post("shift/list",
                builder.buildShiftRequest(orderType, startDate, method, doctorId)));
    }

    @Override
    public void addContact(ContactEntity contact) throws OperationFailedException, JSONException {
        parser.checkAddResult(postWithToken("contact/add", builder.buildContactRequest(contact)));
    }

    @Override
    public void updateContact(ContactEntity contact, String patientId) throws OperationFailedException, JSONException {
        // The patientId argument is written as the id key next to the contact fields.
        parser.checkUpdateResult(postWithToken("contact/update",
                builder.buildContactUpdateRequest(contact, patientId)));
    }

    @Override
    public void addFamilyMember(String shiftScheduleId, String hospitalId, String address) throws OperationFailedException, JSONException {
        parser.checkMemberResult(postWithToken("member/add",
                builder.buildMemberRequest(shiftScheduleId, hospitalId, address)));
    }

    @Override
    public void modifyPassword(String originalPwd, String newPwd) throws OperationFailedException, JSONException {
        parser.checkProfileResult(postWithToken("user/modifyPassword", builder.buildProfileRequest(originalPwd, newPwd)));
    }

    @Override
    public List<ContactEntity> getContacts() throws OperationFailedException, JSONException {
        // The body is empty, so the user is named only through the token; this call relies on an
        // earlier login or setToken.
        return parser.parseContacts(postWithToken("contact/list", builder.buildLoginRequest()));
    }

    @Override
    public void setDefaultContact(String patientId, String contactId) throws OperationFailedException, JSONException {
        parser.checkDefaultResult(postWithToken("contact/setDefault",
                builder.buildDefaultRequest(patientId, contactId)));
    }

    @Override
    public void removeContact(String contactId) throws OperationFailedException, JSONException {
        parser.checkRemoveResult(postWithToken("contact/remove", builder.buildRemoveRequest(contactId)));
    }

    @Override
    public ContactEntity getContact(String contactId) throws OperationFailedException, JSONException {
        return parser.parseContact(postWithToken("contact/get", builder.buildContactLookupRequest(contactId)));
    }

    @Override
    public SubmitOrderResult prepareOrder(OrderSubmitEntity order) throws OperationFailedException, JSONException {
        return parser.parseSubmitResult(postWithToken("order/prepare", builder.buildOrderRequest(order)));
    }

    /**
     * prepareOrder posts the plain order body, while this method posts the same body plus
     * verifyCode and the form entries. Both read the reply through parseSubmitResult, which needs
     * an orderId.
     */
    @Override
    public SubmitOrderResult submitOrder(OrderSubmitEntity order) throws OperationFailedException, JSONException {
        return parser.parseSubmitResult(postWithToken("order/submit", builder.buildSubmitRequest(order)));
    }

    @Override
    public PersonalInfo getPersonalInfo() throws OperationFailedException, JSONException {
        return parser.parsePersonalInfo(postWithToken("user/info", builder.buildLoginRequest()));
    }

    @Override
    public PageResult<AppointmentOrder> getUpcomingAppointments(int page, int unit) throws OperationFailedException, JSONException, ParseException {
        return parser.parseAppointmentOrders(postWithToken("appointment/upcoming",
                builder.buildUpcomingRequest(page, unit)));
    }

    /**
     * The upcoming, past and paged appointment lists use three body layouts (page/pageSize,
     * pageNo/pageSize and offset/limit) but one parser.
     */
    @Override
    public PageResult<AppointmentOrder> getPastAppointments(int page, int unit) throws OperationFailedException, JSONException, ParseException {
        return parser.parseAppointmentOrders(postWithToken("appointment/past", builder.buildPageRequest(page, unit)));
    }

    @Override
    public PageResult<AppointmentOrder> getAppointmentPage(int page, int unit) throws OperationFailedException, JSONException, ParseException {
        return parser.parseAppointmentOrders(postWithToken("appointment/page", builder.buildRangeRequest(page, unit)));
    }

    @Override
    public AppointmentOrder getAppointmentOrder(String id) throws OperationFailedException, JSONException, ParseException {
        return parser.parseAppointmentOrder(postWithToken("appointment/get", builder.buildIdRequest(id)));
    }

    @Override
    public void updatePersonalInfo(PersonalInfo info) throws OperationFailedException, JSONException {
        parser.checkUpdateResult(postWithToken("user/updateInfo", builder.buildPersonalInfoRequest(info)));
    }

    @Override
    public void sendVerifyCode(String phone, int codeType) throws OperationFailedException, JSONException {
        parser.checkStatusResult(postWithToken("user/sendVerifyCode", builder.buildStatusRequest(phone, codeType)));
    }

    @Override
    public void rescheduleOrder(String orderId, String shiftId, String startTime) throws OperationFailedException, JSONException {
        parser.checkRescheduleResult(postWithToken("order/reschedule",
                builder.buildRescheduleRequest(orderId, shiftId, startTime)));
    }

    @Override
    public void cancelOrder(String id) throws OperationFailedException, JSONException {
        parser.checkDeleteResult(postWithToken("order/cancel", builder.buildCancelRequest(id)));
    }

    @Override
    public PageResult<DoctorBriefEntity> getUpcomingDoctorBriefs(int offset, int nightFlag, String payment) throws OperationFailedException, ParseException, JSONException {
        // Uses the same builder and parser as getDoctorBriefs; this call and getPastDoctorBriefs
        // differ from it in path and in carrying the token.
        return parser.parseDoctorBriefs(postWithToken("doctor/upcoming",
                builder.buildDoctorPageRequest(offset, nightFlag, payment)));
    }

    @Override
    public PageResult<DoctorBriefEntity> getPastDoctorBriefs(int offset, int nightFlag, String payment) throws OperationFailedException, ParseException, JSONException {
        return parser.parseDoctorBriefs(postWithToken("doctor/past",
                builder.buildDoctorPageRequest(offset, nightFlag, payment)));
    }

    @Override
    public PaymentInfo queryPayment(String tid, String fkey, String param) throws OperationFailedException, JSONException {
        return parser.parsePayment(postWithToken("payment/query", builder.buildPaymentRequest(tid, fkey, param)));
    }

    @Override
    public void confirmPayment(String totalFee, String pageSize) throws OperationFailedException, JSONException {
        parser.checkConfirmResult(postWithToken("payment/confirm", builder.buildConfirmRequest(totalFee, pageSize)));
    }

    @Override
    public void resetPasswordByCode(String code, String password, String phone) throws OperationFailedException, JSONException {
        parser.checkBindResult(postWithToken("user/resetPasswordByCode",
                builder.buildTripleFieldRequest(code, password, phone)));
    }

    @Override
    public List<ShiftTable> getDoctorShifts(String tid, String appId) throws OperationFailedException, ParseException, JSONException {
        // Posted without the token and parsed by the same shift parser as getShiftTables.
        return parser.parseShiftTables(post("doctor/shifts", builder.buildPairRequest(tid, appId)));
    }

    @Override
    public List<PrescriptionRecordEntity> getPrescriptionRecords(String cardId) throws OperationFailedException, JSONException {
        return parser.parsePrescriptionRecords(postWithToken("prescription/records",
                builder.buildRecordRequest(cardId)));
    }

    @Override
    public PrescriptionInfoEntity getPrescriptionInfo(String link) throws OperationFailedException, JSONException {
        return parser.parsePrescriptionInfo(postWithToken("prescription/info",
                builder.buildPrescriptionRequest(link)));
    }

    @Override
    public String getPrescriptionText(String link) throws OperationFailedException, JSONException {
        // parseText returns the reply's data as a plain string instead of an entity.
        return parser.parseText(postWithToken("prescription/text", builder.buildTextRequest(link)));
    }

    @Override
    public ReportInfoEntity getReportInfo(String reportId) throws OperationFailedException, JSONException {
        return parser.parseReportInfo(postWithToken("report/info", builder.buildReportRequest(reportId)));
    }

    @Override
    public ReportInfoEntity getReportInfoForOrder(String reportId, String method) throws OperationFailedException, JSONException {
        return parser.parseReportInfo(postWithToken("report/forOrder",
                builder.buildReportOrderRequest(reportId, method)));
    }

    @Override
    public ReportDetailInfoEntity getReportDetail(ReportEntity report) throws OperationFailedException, JSONException {
        return parser.parseReportDetail(postWithToken("report/detail", builder.buildLookupRequest(report.getId())));
    }

    @Override
    public OrderInfo getOrderInfo(String cardId, String hospitalId) throws OperationFailedException, JSONException {
        return parser.parseOrderInfo(postWithToken("order/info",
                builder.buildOrderLookupRequest(cardId, hospitalId)));
    }

    /**
     * Like getOrderInfo, this fills OrderInfo through parseOrderInfo, which needs all three option
     * arrays in the reply; the two differ in path and body keys.
     */
    @Override
    public OrderInfo getOrderOptions(String shiftId, String patientId) throws OperationFailedException, JSONException {
        return parser.parseOrderInfo(postWithToken("order/options",
                builder.buildStatusLookupRequest(shiftId, patientId)));
    }

    @Override
    public VersionInfo getVersionInfo() throws JSONException {
        // Posted without the token and read by the only parser that skips the code check, so this
        // call declares only JSONException.
        return parser.parseVersionInfo(post("app/version", builder.buildHospitalRequest()));
    }

    @Override
    public void clearSession() {
        // Goes through setToken so that the client's token is cleared along with the field, after
        // which isLoggedIn returns false.
        setToken(null);
    }

    @Override
    public Payload sendPayload(Payload payload) throws OperationFailedException, JSONException {
        // Only the payload's id is sent, and the returned Payload is a new object built from the
        // reply, not the argument.
        return parser.parsePayload(postWithToken("event/send", builder.buildIdRequest(payload.getId())));
    }

    @Override
    public DiagnoseEntity submitDiagnose(DiagnoseEntity diagnose) throws OperationFailedException, JSONException {
        return parser.parseDiagnose(postWithToken("diagnose/submit", builder.buildIdRequest(diagnose.getId())));
    }

    @Override
    public AdviceEntity updateAdvice(AdviceEntity advice, int adviceType, int flag) throws OperationFailedException, JSONException {
        // The returned AdviceEntity is a new object built from the reply's id, not the argument
        // passed in.
        return parser.parseAdvice(postWithToken("advice/update",
                builder.buildPagedStatusRequest(advice.getId(), adviceType, flag)));
    }

    @Override
    public boolean isLoggedIn() {
        // Checks only the locally held token and makes no server call, so any non-null token
        // counts as logged in.
        return token != null;
    }

    @Override
    public String getToken() {
        return token;
    }
}
