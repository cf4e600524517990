/*
 * Defines one builder per kind of server request, each turning plain arguments or an entity such
 * as ContactEntity, OrderSubmitEntity or PersonalInfo into an org.json JSONObject, the same type
 * NetworkClient.post takes as its params. Paging comes in several shapes: buildPageRequest and
 * buildUpcomingRequest take a page and a page size, buildRangeRequest an offset and a limit, and
 * buildOffsetRequest an offset and a unit.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three builders, buildLoginRequest, buildDepartmentRequest and buildHospitalRequest, take no
 * arguments and declare no JSONException. Every other builder declares JSONException, the checked
 * exception org.json uses when a value cannot be put into an object, so callers must catch or
 * rethrow it.
 */
public interface JsonRequestBuilder {
    /**
     * 构建登录请求
     */
    JSONObject buildLoginRequest();
    /**
     * 构建分页请求
     */
    JSONObject buildPageRequest(int pageNo, int pageSize) throws JSONException;
    /**
     * 构建医生分页请求
     */
    JSONObject buildDoctorPageRequest(int pageNo, int pageSize, String hospitalId) throws JSONException;
    /**
     * 构建患者信息请求
     */
    JSONObject buildContactRequest(ContactEntity patient) throws JSONException;
    /**
     * 构建患者更新请求
     */
    JSONObject buildContactUpdateRequest(ContactEntity patient, String id) throws JSONException;

    /**
     * 构建订单请求
     */
    JSONObject buildOrderRequest(OrderSubmitEntity order) throws JSONException;

    /**
     * 构建个人信息请求
     */
    JSONObject buildPersonalInfoRequest(PersonalInfo info) throws JSONException;

    /**
     * 构建ID请求
     */
    JSONObject buildIdRequest(String id) throws JSONException;
    /**
     * 构建状态请求
     */
    JSONObject buildStatusRequest(String id, int subStatus) throws JSONException;
    /**
     * 构建分页状态请求
     */
    JSONObject buildPagedStatusRequest(String id, int subStatus, int page) throws JSONException;
    /**
     * 构建凭证请求
     */
    JSONObject buildCredentialRequest(String phone, String code) throws JSONException;
    /**
     * 构建日程请求
     */
    JSONObject buildShiftRequest(String tid, String appId, int status, int preCheck) throws JSONException;
    /**
     * 构建三元组请求
     */
    JSONObject buildTripleFieldRequest(String hospitalId, String departmentId, String agencyId) throws JSONException;
    /**
     * 构建四元组请求
     */
    JSONObject buildQuadFieldRequest(String cardId, String orderId, String reportId, String payment) throws JSONException;
    /**
     * 构建科室请求
     */
    JSONObject buildDepartmentRequest();
    /**
     * 构建提交请求
     */
    JSONObject buildSubmitRequest(OrderSubmitEntity order) throws JSONException;
    /**
     * 构建取消请求
     */
    JSONObject buildCancelRequest(String id) throws JSONException;
    /**
     * 构建配对请求
     */
    JSONObject buildPairRequest(String tid, String appId) throws JSONException;
    /**
     * 构建三元组（字符串）请求
     */
    JSONObject buildTripleRequest(String id, String type, String subType) throws JSONException;
    /**
     * 构建带数量的请求
     */
    JSONObject buildNumberedRequest(String tid, int limit) throws JSONException;
    /**
     * 构建范围请求
     */
    JSONObject buildRangeRequest(int offset, int limit) throws JSONException;
    /**
     * 构建医院请求
     */
    JSONObject buildHospitalRequest();
    /**
     * 构建查询请求
     */
    JSONObject buildLookupRequest(String id) throws JSONException;
    /**
     * 构建默认请求
     */
    JSONObject buildDefaultRequest(String patientId, String id) throws JSONException;
    /**
     * 构建改签请求
     */
    JSONObject buildRescheduleRequest(String tid, String appId, String type) throws JSONException;
    /**
     * 构建近期列表请求
     */
    JSONObject buildUpcomingRequest(int page, int pageSize) throws JSONException;
    /**
     * 构建移除请求
     */
    JSONObject buildRemoveRequest(String bankId) throws JSONException;
    /**
     * 构建确认请求
     */
    JSONObject buildConfirmRequest(String tid, String billNo) throws JSONException;
    /**
     * 构建支付请求
     */
    JSONObject buildPaymentRequest(String tid, String appId, String type) throws JSONException;
    /**
     * 构建偏移请求
     */
    JSONObject buildOffsetRequest(int offset, int unit) throws JSONException;
    /**
     * 构建患者查询请求
     */
    JSONObject buildContactLookupRequest(String bankId) throws JSONException;
    /**
     * 构建信息请求
     */
    JSONObject buildProfileRequest(String tid, String appId) throws JSONException;
    /**
     * 构建成员请求
     */
    JSONObject buildMemberRequest(String tid, String appId, String type) throws JSONException;
    /**
     * 构建文本请求
     */
    JSONObject buildTextRequest(String type) throws JSONException;
    /**
     * 构建日班请求
     */
    JSONObject buildShiftLookupRequest(String type, String status) throws JSONException;
    /**
     * 构建记录请求
     */
    JSONObject buildRecordRequest(String openId) throws JSONException;

    /**
     * 构建查询请求
     */
    JSONObject buildOrderLookupRequest(String subStatus, String id) throws JSONException;
    /**
     * Takes subStatus as a String, matching buildOrderLookupRequest just above. buildStatusRequest
     * and buildPagedStatusRequest take it as an int, so a caller holding an int must convert it
     * before calling this one.
     */
    JSONObject buildPrescriptionRequest(String subStatus) throws JSONException;

    /**
     * 构建查询请求
     */
    JSONObject buildStatusLookupRequest(String id, String status) throws JSONException;
    /**
     * Takes the limit as a String, while buildNumberedRequest and buildRangeRequest take their
     * limit as an int, so a numeric limit has to be converted to text first.
     */
    JSONObject buildReportRequest(String limit) throws JSONException;

    /**
     * Takes id before tid, the reverse of builders such as buildShiftRequest and buildPairRequest
     * that lead with tid. Both are Strings, so a call with the two swapped still compiles.
     */
    JSONObject buildReportOrderRequest(String id, String tid) throws JSONException;
    /**
     * 构建消息请求
     */
    JSONObject buildEventRequest(String message, String clientSeq) throws JSONException;
}
