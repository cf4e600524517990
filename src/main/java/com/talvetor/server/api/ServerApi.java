/*
 * Lists the operations a client runs against the service. These cover sign-in, registration and
 * password reset; hospital, department and doctor lookup; schedules, contacts, appointment orders
 * and payment; and reports, prescriptions and a symptom-based diagnosis path. Methods take plain
 * values or entities and return the entity types JsonResponseParser produces. Schedule,
 * doctor-list and appointment-order calls add ParseException to the usual exceptions. The
 * diagnosis path chains by type: getOrgans yields OrganEntity values for getSymptomsByOrgan, whose
 * SymptomEntity values feed getDiagnoseBySymptom.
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

/**
 * Four members declare no checked exception: setToken, clearSession, isLoggedIn and getToken. They
 * can be called without a handler, while every other method declares at least JSONException.
 */
public interface ServerApi {
    int login(String phone, String password) throws OperationFailedException, JSONException;
    int verifyCode(String phone, String code) throws OperationFailedException, JSONException;
    void registerPatient(String phone, String code, String password) throws OperationFailedException, JSONException;
    /**
     * All four parameters are Strings, so the compiler cannot catch a swapped phone and idNumber;
     * keep the declared order.
     */
    void resetPassword(String phone, String name, String idNumber, String code) throws OperationFailedException, JSONException;
    void setToken(String token);

    List<GeneralDepartment> getDepartmentTree() throws OperationFailedException, JSONException;
    List<GeneralDepartment> getGeneralDepartments() throws OperationFailedException, JSONException;
    List<SubHospitalEntity> getSubHospitals() throws OperationFailedException, JSONException;
    PageResult<HospitalBrief> getHospitalPage() throws OperationFailedException, JSONException;
    HospitalDetailEntity getHospitalDetail() throws OperationFailedException, JSONException;
    PageResult<DoctorBriefEntity> getDoctorBriefs(int page, int unit, String hospitalId) throws OperationFailedException, ParseException, JSONException;
    DoctorDetailEntity getDoctorDetail(String orderType) throws OperationFailedException, JSONException;
    List<OrganEntity> getOrgans() throws OperationFailedException, JSONException;
    List<SymptomEntity> getSymptomsByOrgan(OrganEntity organ) throws OperationFailedException, JSONException;
    DiagnoseEntity getDiagnoseBySymptom(SymptomEntity symptom) throws OperationFailedException, JSONException;
    List<ShiftTable> getShiftTables(String orderType, String startDate, int method, int doctorId) throws OperationFailedException, ParseException, JSONException;
    void addContact(ContactEntity contact) throws OperationFailedException, JSONException;
    void updateContact(ContactEntity contact, String patientId) throws OperationFailedException, JSONException;
    void addFamilyMember(String shiftScheduleId, String hospitalId, String address) throws OperationFailedException, JSONException;
    void modifyPassword(String originalPwd, String newPwd) throws OperationFailedException, JSONException;
    List<ContactEntity> getContacts() throws OperationFailedException, JSONException;
    /**
     * Both ids are Strings, patientId first and contactId second, so swapped arguments compile
     * without warning.
     */
    void setDefaultContact(String patientId, String contactId) throws OperationFailedException, JSONException;
    void removeContact(String contactId) throws OperationFailedException, JSONException;
    ContactEntity getContact(String contactId) throws OperationFailedException, JSONException;
    /**
     * Takes the same OrderSubmitEntity and returns the same SubmitOrderResult type as submitOrder,
     * so one order object can be passed to both calls.
     */
    SubmitOrderResult prepareOrder(OrderSubmitEntity order) throws OperationFailedException, JSONException;
    SubmitOrderResult submitOrder(OrderSubmitEntity order) throws OperationFailedException, JSONException;
    PersonalInfo getPersonalInfo() throws OperationFailedException, JSONException;
    /**
     * This call and the next two take page and unit ints. Like getAppointmentOrder, they declare
     * ParseException besides the usual two exceptions.
     */
    PageResult<AppointmentOrder> getUpcomingAppointments(int page, int unit) throws OperationFailedException, JSONException, ParseException;
    PageResult<AppointmentOrder> getPastAppointments(int page, int unit) throws OperationFailedException, JSONException, ParseException;
    PageResult<AppointmentOrder> getAppointmentPage(int page, int unit) throws OperationFailedException, JSONException, ParseException;

    /**
     * 按预约单ID查询预约详情
     */
    AppointmentOrder getAppointmentOrder(String id) throws OperationFailedException, JSONException, ParseException;
    void updatePersonalInfo(PersonalInfo info) throws OperationFailedException, JSONException;
    void sendVerifyCode(String phone, int codeType) throws OperationFailedException, JSONException;
    void rescheduleOrder(String orderId, String shiftId, String startTime) throws OperationFailedException, JSONException;

    /**
     * 取消预约单
     */
    void cancelOrder(String id) throws OperationFailedException, JSONException;

    /**
     * The upcoming and past forms share this exact signature of offset, nightFlag and payment, so
     * only the method name picks between them.
     */
    PageResult<DoctorBriefEntity> getUpcomingDoctorBriefs(int offset, int nightFlag, String payment) throws OperationFailedException, ParseException, JSONException;
    PageResult<DoctorBriefEntity> getPastDoctorBriefs(int offset, int nightFlag, String payment) throws OperationFailedException, ParseException, JSONException;
    /**
     * Takes tid, fkey and param as three Strings and returns a PaymentInfo, so their order is not
     * checked by the compiler.
     */
    PaymentInfo queryPayment(String tid, String fkey, String param) throws OperationFailedException, JSONException;
    void confirmPayment(String totalFee, String pageSize) throws OperationFailedException, JSONException;
    /**
     * Takes code, password, phone, whereas registerPatient takes phone, code, password. All three
     * are Strings, so a call written in registerPatient's order compiles and binds each value to
     * the wrong parameter.
     */
    void resetPasswordByCode(String code, String password, String phone) throws OperationFailedException, JSONException;
    List<ShiftTable> getDoctorShifts(String tid, String appId) throws OperationFailedException, ParseException, JSONException;

    /**
     * 按就诊卡ID查询处方列表
     */
    List<PrescriptionRecordEntity> getPrescriptionRecords(String cardId) throws OperationFailedException, JSONException;
    /**
     * Takes the same link as getPrescriptionText but returns a PrescriptionInfoEntity, where that
     * call returns a plain String.
     */
    PrescriptionInfoEntity getPrescriptionInfo(String link) throws OperationFailedException, JSONException;
    String getPrescriptionText(String link) throws OperationFailedException, JSONException;
    ReportInfoEntity getReportInfo(String reportId) throws OperationFailedException, JSONException;

    /**
     * 按订单ID查询报告信息
     */
    ReportInfoEntity getReportInfoForOrder(String reportId, String method) throws OperationFailedException, JSONException;

    /**
     * Takes a whole ReportEntity rather than an id, unlike getReportInfo and
     * getReportInfoForOrder.
     */
    ReportDetailInfoEntity getReportDetail(ReportEntity report) throws OperationFailedException, JSONException;
    /**
     * getOrderInfo and getOrderOptions both return OrderInfo, from cardId plus hospitalId here and
     * from shiftId plus patientId in the next call.
     */
    OrderInfo getOrderInfo(String cardId, String hospitalId) throws OperationFailedException, JSONException;
    OrderInfo getOrderOptions(String shiftId, String patientId) throws OperationFailedException, JSONException;
    /**
     * The one method that declares JSONException without OperationFailedException, so callers
     * handle just the former.
     */
    VersionInfo getVersionInfo() throws JSONException;
    void clearSession();
    Payload sendPayload(Payload payload) throws OperationFailedException, JSONException;

    /**
     * 提交诊断结果
     */
    DiagnoseEntity submitDiagnose(DiagnoseEntity diagnose) throws OperationFailedException, JSONException;

    /**
     * 提交建议/反馈
     */
    AdviceEntity updateAdvice(AdviceEntity advice, int adviceType, int flag) throws OperationFailedException, JSONException;
    boolean isLoggedIn();

    /**
     * 获取当前登录令牌
     */
    String getToken();
}
