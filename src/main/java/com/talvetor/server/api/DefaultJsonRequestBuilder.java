/*
 * Turns call arguments and entity objects into org.json request bodies, one method per server
 * call, and each returns a fresh JSONObject for the caller to post. Each method writes fixed key
 * names, and several methods share the same key layout. buildContactUpdateRequest extends the body
 * of buildContactRequest, and buildSubmitRequest extends the body of buildOrderRequest. org.json's
 * put removes a key whose value is null, so a null argument leaves its key out of the body rather
 * than sending a JSON null.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds each request body as a JSON object whose keys are the builder's parameter names. The
 * calls without parameters build an empty body: the token header names the user.
 */
public class DefaultJsonRequestBuilder implements JsonRequestBuilder {
    @Override
    public JSONObject buildLoginRequest() {
        return new JSONObject();
    }

    /**
     * The paging keys here are pageNo and pageSize. buildUpcomingRequest sends page instead of
     * pageNo, and buildRangeRequest sends offset and limit, so swapping one builder for another
     * changes the key names the server receives.
     */
    @Override
    public JSONObject buildPageRequest(int pageNo, int pageSize) throws JSONException {
        return new JSONObject().put("pageNo", pageNo).put("pageSize", pageSize);
    }

    @Override
    public JSONObject buildDoctorPageRequest(int pageNo, int pageSize, String hospitalId) throws JSONException {
        // Adds hospitalId to the pageNo and pageSize layout; a null hospitalId drops that key, and
        // the body then matches buildPageRequest.
        return new JSONObject().put("pageNo", pageNo)
                .put("pageSize", pageSize).put("hospitalId", hospitalId);
    }

    @Override
    public JSONObject buildContactRequest(ContactEntity patient) throws JSONException {
        // Reads name, cardNo and mobile through the contact's getters, so a null patient throws
        // NullPointerException at the first call. The contact's own id is not written;
        // buildContactUpdateRequest adds an id separately.
        return new JSONObject().put("name", patient.getName()).put("cardNo", patient.getCardNo())
                .put("mobile", patient.getMobile());
    }

    @Override
    public JSONObject buildContactUpdateRequest(ContactEntity patient, String id) throws JSONException {
        // Puts the id onto the same object the contact body returned, so an update sends exactly
        // the add keys plus id, taken from the argument and not from the contact.
        return buildContactRequest(patient).put("id", id);
    }

    @Override
    public JSONObject buildOrderRequest(OrderSubmitEntity order) throws JSONException {
        // Reaches the contact through order.getContact().getId() with no null check, so an order
        // without a contact throws NullPointerException here. buildSubmitRequest starts from this
        // eight-key body.
        return new JSONObject().put("shiftId", order.getShiftId()).put("doctId", order.getDoctId())
                .put("orderId", order.getOrderId()).put("contactId", order.getContact().getId())
                .put("mobile", order.getMobile()).put("timeSectionId", order.getTimeSectionId())
                .put("payChannelId", order.getPayChannelId()).put("visitTypeId", order.getVisitTypeId());
    }

    @Override
    public JSONObject buildPersonalInfoRequest(PersonalInfo info) throws JSONException {
        // PersonalInfo holds no fields yet.
        return new JSONObject();
    }

    @Override
    public JSONObject buildIdRequest(String id) throws JSONException {
        return new JSONObject().put("id", id);
    }

    @Override
    public JSONObject buildStatusRequest(String id, int subStatus) throws JSONException {
        return new JSONObject().put("id", id).put("subStatus", subStatus);
    }

    @Override
    public JSONObject buildPagedStatusRequest(String id, int subStatus, int page) throws JSONException {
        // Writes the same keys as buildStatusRequest plus page, but builds its own object, so a
        // change to one layout is not carried over to the other.
        return new JSONObject().put("id", id).put("subStatus", subStatus).put("page", page);
    }

    @Override
    public JSONObject buildCredentialRequest(String phone, String code) throws JSONException {
        return new JSONObject().put("phone", phone).put("code", code);
    }

    @Override
    public JSONObject buildShiftRequest(String tid, String appId, int status, int preCheck) throws JSONException {
        return new JSONObject().put("tid", tid).put("appId", appId)
                .put("status", status).put("preCheck", preCheck);
    }

    @Override
    public JSONObject buildTripleFieldRequest(String hospitalId, String departmentId, String agencyId) throws JSONException {
        return new JSONObject().put("hospitalId", hospitalId)
                .put("departmentId", departmentId).put("agencyId", agencyId);
    }

    @Override
    public JSONObject buildQuadFieldRequest(String cardId, String orderId, String reportId, String payment) throws JSONException {
        return new JSONObject().put("cardId", cardId).put("orderId", orderId)
                .put("reportId", reportId).put("payment", payment);
    }

    @Override
    public JSONObject buildDepartmentRequest() {
        return new JSONObject();
    }

    @Override
    public JSONObject buildSubmitRequest(OrderSubmitEntity order) throws JSONException {
        JSONObject form = new JSONObject();
        // A null parameter list leaves the form object empty instead of omitting the key or
        // throwing, so every submit body has a form key.
        if (order.getFormParams() != null) {
            for (NameValues param : order.getFormParams()) {
                // Each NameValues becomes one entry keyed by its name. A repeated name overwrites
                // the earlier entry, so [(a,1),(a,2)] gives a form holding only the second value,
                // and a null value leaves that name out.
                form.put(param.getName(), param.getValue());
            }
        }
        // The submit body is the full order body with verifyCode and the nested form added on top,
        // so submitting carries the same contact precondition as buildOrderRequest.
        return buildOrderRequest(order).put("verifyCode", order.getVerifyCode()).put("form", form);
    }

    @Override
    public JSONObject buildCancelRequest(String id) throws JSONException {
        // Uses the same single-id layout as buildIdRequest and buildLookupRequest, but each is a
        // separate method, so one can change without affecting the others.
        return new JSONObject().put("id", id);
    }

    @Override
    public JSONObject buildPairRequest(String tid, String appId) throws JSONException {
        return new JSONObject().put("tid", tid).put("appId", appId);
    }

    @Override
    public JSONObject buildTripleRequest(String id, String type, String subType) throws JSONException {
        return new JSONObject().put("id", id).put("type", type).put("subType", subType);
    }

    @Override
    public JSONObject buildNumberedRequest(String tid, int limit) throws JSONException {
        return new JSONObject().put("tid", tid).put("limit", limit);
    }

    @Override
    public JSONObject buildRangeRequest(int offset, int limit) throws JSONException {
        return new JSONObject().put("offset", offset).put("limit", limit);
    }

    @Override
    public JSONObject buildHospitalRequest() {
        return new JSONObject();
    }

    @Override
    public JSONObject buildLookupRequest(String id) throws JSONException {
        return new JSONObject().put("id", id);
    }

    @Override
    public JSONObject buildDefaultRequest(String patientId, String id) throws JSONException {
        return new JSONObject().put("patientId", patientId).put("id", id);
    }

    @Override
    public JSONObject buildRescheduleRequest(String tid, String appId, String type) throws JSONException {
        return new JSONObject().put("tid", tid).put("appId", appId).put("type", type);
    }

    @Override
    public JSONObject buildUpcomingRequest(int page, int pageSize) throws JSONException {
        return new JSONObject().put("page", page).put("pageSize", pageSize);
    }

    @Override
    public JSONObject buildRemoveRequest(String bankId) throws JSONException {
        return new JSONObject().put("bankId", bankId);
    }

    @Override
    public JSONObject buildConfirmRequest(String tid, String billNo) throws JSONException {
        return new JSONObject().put("tid", tid).put("billNo", billNo);
    }

    @Override
    public JSONObject buildPaymentRequest(String tid, String appId, String type) throws JSONException {
        return new JSONObject().put("tid", tid).put("appId", appId).put("type", type);
    }

    @Override
    public JSONObject buildOffsetRequest(int offset, int unit) throws JSONException {
        // Differs from buildRangeRequest only in the second key's name: unit instead of limit.
        return new JSONObject().put("offset", offset).put("unit", unit);
    }

    @Override
    public JSONObject buildContactLookupRequest(String bankId) throws JSONException {
        return new JSONObject().put("bankId", bankId);
    }

    @Override
    public JSONObject buildProfileRequest(String tid, String appId) throws JSONException {
        return new JSONObject().put("tid", tid).put("appId", appId);
    }

    @Override
    public JSONObject buildMemberRequest(String tid, String appId, String type) throws JSONException {
        return new JSONObject().put("tid", tid).put("appId", appId).put("type", type);
    }

    @Override
    public JSONObject buildTextRequest(String type) throws JSONException {
        return new JSONObject().put("type", type);
    }

    @Override
    public JSONObject buildShiftLookupRequest(String type, String status) throws JSONException {
        return new JSONObject().put("type", type).put("status", status);
    }

    @Override
    public JSONObject buildRecordRequest(String openId) throws JSONException {
        return new JSONObject().put("openId", openId);
    }

    @Override
    public JSONObject buildOrderLookupRequest(String subStatus, String id) throws JSONException {
        return new JSONObject().put("subStatus", subStatus).put("id", id);
    }

    /**
     * subStatus arrives as a String here and goes out as a JSON string, whereas buildStatusRequest
     * writes it as an int.
     */
    @Override
    public JSONObject buildPrescriptionRequest(String subStatus) throws JSONException {
        return new JSONObject().put("subStatus", subStatus);
    }

    @Override
    public JSONObject buildStatusLookupRequest(String id, String status) throws JSONException {
        return new JSONObject().put("id", id).put("status", status);
    }

    /**
     * limit is put as a String, so it reaches the server as a JSON string, while
     * buildNumberedRequest sends limit as a number.
     */
    @Override
    public JSONObject buildReportRequest(String limit) throws JSONException {
        return new JSONObject().put("limit", limit);
    }

    @Override
    public JSONObject buildReportOrderRequest(String id, String tid) throws JSONException {
        return new JSONObject().put("id", id).put("tid", tid);
    }

    @Override
    public JSONObject buildEventRequest(String message, String clientSeq) throws JSONException {
        return new JSONObject().put("message", message).put("clientSeq", clientSeq);
    }
}
