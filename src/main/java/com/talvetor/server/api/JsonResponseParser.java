/*
 * Specifies how server replies, already held as JSONObject values, become results. Methods named
 * check return nothing, so a void check can only reject a reply by throwing, and a caller that
 * reaches its next statement has an accepted reply. Methods named parse return an entity, a List
 * or a PageResult. These are the same entity types ServerApi hands back. Every method declares
 * JSONException, and every one except parseVersionInfo also declares OperationFailedException.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four parsers also declare java.text.ParseException: parseShiftTables, parseDoctorBriefs,
 * parseAppointmentOrders and parseAppointmentOrder. ParseException is the checked exception
 * java.text formats such as DateFormat throw on text they cannot read, so callers of those four
 * need a handler for it as well. parseVersionInfo declares no OperationFailedException, so it
 * cannot reject a version reply through that exception. Some entities come in list and single
 * forms that return the same type, parseContacts with parseContact and parseAppointmentOrders with
 * parseAppointmentOrder.
 */
public interface JsonResponseParser {
    /**
     * 解析登录结果
     */
    void checkLoginResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析绑定
     */
    void checkBindResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析提交
     */
    void checkSubmitResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析删除
     */
    void checkDeleteResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析更新
     */
    void checkUpdateResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 校验操作结果
     */
    void checkOperationResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析科室信息
     */
    List<GeneralDepartment> parseDepartments(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析日程信息
     */
    List<ShiftTable> parseShiftTables(JSONObject json) throws OperationFailedException, ParseException, JSONException;
    /**
     * 解析订单信息
     */
    OrderInfo parseOrderInfo(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析医院信息
     */
    HospitalDetailEntity parseHospitalDetail(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析医生简介
     */
    PageResult<DoctorBriefEntity> parseDoctorBriefs(JSONObject json) throws OperationFailedException, ParseException, JSONException;

    /**
     * 解析医生详情
     */
    DoctorDetailEntity parseDoctorDetail(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析提交结果
     */
    SubmitOrderResult parseSubmitResult(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析移除
     */
    void checkRemoveResult(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析联系
     */
    List<ContactEntity> parseContacts(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析确认
     */
    void checkConfirmResult(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析个人资料更新
     */
    void checkProfileResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析会员关系更新
     */
    void checkMemberResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析预约单列表
     */
    PageResult<AppointmentOrder> parseAppointmentOrders(JSONObject json) throws OperationFailedException, ParseException, JSONException;

    /**
     * 解析密码重置结果
     */
    void checkPasswordResult(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析个人信息
     */
    PersonalInfo parsePersonalInfo(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析添加结果
     */
    void checkAddResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析改签结果
     */
    void checkRescheduleResult(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析等待支付结果
     */
    void checkStatusResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析单个预约单详情
     */
    AppointmentOrder parseAppointmentOrder(JSONObject json) throws OperationFailedException, ParseException, JSONException;
    /**
     * 解析默认设置
     */
    void checkDefaultResult(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析联系人
     */
    ContactEntity parseContact(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析支付信息
     */
    PaymentInfo parsePayment(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析版本信息
     */
    VersionInfo parseVersionInfo(JSONObject json) throws JSONException;
    /**
     * 解析器官列表
     */
    List<OrganEntity> parseOrgans(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析症状列表
     */
    List<SymptomEntity> parseSymptoms(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析诊断结果
     */
    DiagnoseEntity parseDiagnose(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析报告信息
     */
    ReportInfoEntity parseReportInfo(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析医院列表
     */
    PageResult<HospitalBrief> parseHospitalPage(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析报告详情
     */
    ReportDetailInfoEntity parseReportDetail(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析文本响应
     */
    String parseText(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析数据包
     */
    Payload parsePayload(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析建议
     */
    AdviceEntity parseAdvice(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析处方列表
     */
    List<PrescriptionRecordEntity> parsePrescriptionRecords(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析处方详情
     */
    PrescriptionInfoEntity parsePrescriptionInfo(JSONObject json) throws OperationFailedException, JSONException;
    /**
     * 解析分院列表
     */
    List<SubHospitalEntity> parseSubHospitals(JSONObject json) throws OperationFailedException, JSONException;
}
