/*
 * Converts between the transfer layer's Request/Response values and the segment protocol's types.
 * buildRequest turns a client Request into the SegRequest that starts a transfer.
 * segFileToResponse gives an RxJava Function that turns a received SegFile into a Response. The
 * read, write and notification operations all call into it.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Method;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegCode;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegRequest;

import io.reactivex.functions.Function;

public class SprotMapper {

    /**
     * The private constructor means the class is never instantiated; it only offers static
     * helpers.
     */
    private SprotMapper() {
    }

    public static SegRequest buildRequest(Request request, int requestId) {
        // Null content counts as length 0, so a GET with no body gives 0, while a 12-byte body
        // gives 12.
        int contentLength = request.getContent() != null ? request.getContent().length : 0;
        // Only Method.GET maps to REQUEST_READ; every other method becomes REQUEST_WRITE.
        SegCode code = request.getMethod() == Method.GET ? SegCode.REQUEST_READ : SegCode.REQUEST_WRITE;
        return new SegRequest(code, requestId, contentLength, request.getUri().toString(), request.getTimeout());
    }

    public static Function<SegFile, Response> segFileToResponse() {
        // The error is fixed to NO_ERROR, because the operations apply this only after a
        // successful response code.
        return segFile -> new Response(SegProtocolError.NO_ERROR, segFile.getResource(), segFile.getContent());
    }

}
