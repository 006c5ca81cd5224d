/*
 * Decodes binary quotation response packets into JSON and passes the result to the response
 * callback. parseHeaderData reads a fixed 33-byte header into the inherited header fields.
 * parseBodyData then picks a function configuration from the request's function number and URL
 * name, inflates the body when the message type is 2, reads the configured outset values, and
 * reads one result per counted group, using either field-id bitmaps or the configured output list.
 * Per-packet state such as bitmaps, row templates, counts and field names lives in instance fields
 * that all the readers share. The outset pass must therefore run before the row and output passes,
 * and resetFieldState clears part of that state after each body.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.FieldBean;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.config.QuotationConfigBean;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.ZLibUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every reader consumes bytes from the same buffer position, in the order the configuration lists
 * outsets and outputs, so a type or length that disagrees with the wire shifts every later value.
 */
public class QuotationPacketHandler extends ResponsePacketHandler {

    //头部数据的长度33
    private static final int HEADER_LENGTH = 33;
    /**
     * Number of result groups, read from the outset of type count; parseResults runs its per-group
     * loop this many times. resetFieldState does not clear it.
     */
    private int outSetCount;
    /**
     * Record count for fieldData outputs, set by the most recent count value read by any reader,
     * so a count must be read before the fieldData that uses it.
     */
    private int rowCount;
    /**
     * Field ids from an outset typed exactly field, in ascending id order as produced by
     * parseFieldIndexes.
     */
    private ArrayList<String> fieldList;
    /**
     * Ids from the last outset whose type ends in field, whatever its kind; used as the row
     * template when fieldNameType is not NOFIELD.
     */
    private ArrayList<String> fieldIndexes;
    private QuotationPacketType quotationPacketType;
    /**
     * Row templates for readFieldRows and fieldData; each entry is one block of values on the
     * wire.
     */
    private ArrayList<ArrayList<String>> rows = new ArrayList<>();
    /**
     * Copied from the function configuration; when set, FIELD id 24 is read with length 11 in
     * readFieldRows.
     */
    private boolean stockIndex;
    private FunctionBean functionBean;
    private HashMap<String, String> params;
    private ArrayList<String> kFieldList;
    private ArrayList<String> sFieldList;
    private ArrayList<String> hFieldList;
    /**
     * Raw outset type string, such as kfield, used as the key for the URL-specific lookup in
     * getFieldBean, independent of the FieldType argument passed there.
     */
    private String fieldType;
    /**
     * Ids from the request param field, split on colons; they fix the output order of values.
     * resetFieldState keeps this value.
     */
    private String[] fieldNames;
    /**
     * FIELD or KFIELD when the URL's quotation config lists the outset type in its fields or
     * kfields map; NOFIELD otherwise, or before any field outset is read.
     */
    private FieldNameType fieldNameType = FieldNameType.NOFIELD;
    /**
     * Secondary output list kept by readOutPuts so readValueToObject can decode fieldData records
     * positionally when no field names are set.
     */
    private ArrayList<FunctionBean.OutPutBean> outPutsTwo;
    /**
     * Set at the start of a successful body parse; getFieldBean and getFieldNameType read the URL
     * names from it.
     */
    private SocketRequestBean socketRequest;

    /**
     * Selects how parseResults builds row templates: any value but NOFIELD takes the fieldIndexes
     * branch.
     */
    enum FieldNameType {
        FIELD, KFIELD, NOFIELD
    }

    /**
     * Selects the table getFieldBean falls back to when the URL-specific lookup finds nothing.
     */
    enum FieldType {
        FIELD, SFIELD, KFIELD, HFIELD
    }

    @Override
    public int returnHeaderLength() {
        return HEADER_LENGTH;
    }

    @Override
    public void parseHeaderData(byte[] header) {
        // Header layout by byte offset: 4 is the message type, 5 to 8 the body length, 9 to 12 the
        // original length, 15 to 16 the function number, 17 to 20 the flow number and 21 to 24 the
        // response code; the remaining bytes up to 33 are not read here.
        msgType = ArrayUtil.cutArray(header, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 5, 9));
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 9, 13));
        funcNo = ByteUtil.bytesToShort(ArrayUtil.cutArray(header, 15, 17));
        //得到流水号
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 17, 21));

        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 21, 25));
    }

    @Override
    public void parseBodyData(ByteBuffer bodyByte, SocketRequestBean socketRequest) {
        // A null request gets no callback, no caching and no state reset.
        if (socketRequest == null)
            return;
        JSONObject jsonObject = null;
        // The body is decoded only on success. For any other code, the callback receives an
        // object holding only the error text, plus the code.
        if (responseCode == 0) {
            // params and socketRequest are kept in fields because the row readers and field
            // lookups consult them later in this parse.
            params = socketRequest.getParam();
            this.socketRequest = socketRequest;
            // Both the funcno and funcNo keys are accepted; the lowercase one wins when it is
            // present and non-empty.
            String funcno = params.get("funcno");
            if (TextUtils.isEmpty(funcno)) {
                funcno = params.get("funcNo");
            }
            quotationPacketType = socketRequest.getQuotationPacketType();
            // The same empty-name fallback to urlName is repeated in getFieldBean and
            // getFieldNameType, so all lookups use one URL name.
            String srcUrlName = socketRequest.getSrcUrlName();
            if (TextUtils.isEmpty(srcUrlName)) {
                srcUrlName = socketRequest.getUrlName();
            }
            // Lookup order is function number with URL name, then with packet type, then with
            // socket type; the result is used without a null check, so one of these must match.
            functionBean = ConfigManager.getInstance().getFunctionBean(funcno, srcUrlName);
            if (functionBean == null) {
                if (quotationPacketType != null) {
                    functionBean = ConfigManager.getInstance().getFunctionBean(funcno, quotationPacketType);
                } else {
                    functionBean = ConfigManager.getInstance().getFunctionBean(funcno, socketRequest.getSocketType());
                }
            }
            stockIndex = functionBean.isStockIndex();
            // A decoding failure is only logged; jsonObject stays null and the callback still
            // receives it with code 0.
            try {
                jsonObject = parseResults(bodyByte);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Error objects use the key error_info, unlike the errorInfo and errorNo keys of a
        // successful result.
        if (responseCode != 0) {
            jsonObject = new JSONObject();
            String errorInfo = "";
            switch (responseCode) {
                case -1:
                    errorInfo = "找不到股票代码";
                    break;
                case -2:
                    errorInfo = "包体长度有误";
                    break;
                case -100:
                    errorInfo = "服务器正在初始化";
                    break;
                default:
                    errorInfo = "行情其他未知错误";
                    break;
            }
            try {
                jsonObject.put("error_info", errorInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Callback and caching run for every outcome, including a null object after a failed
        // decode.
        responseCallBack(socketRequest, jsonObject, responseCode);
        cacheOnSuccess(jsonObject, socketRequest);
        //清除一些缓存的field
        resetFieldState();
    }

    /**
     * Clears the field and k/s/h lists, the field type and the field mode, so the next packet
     * starts at NOFIELD. fieldNames and rowCount are kept.
     */
    private void resetFieldState() {
        fieldList = null;
        kFieldList = null;
        sFieldList = null;
        hFieldList = null;
        fieldType = null;
        fieldNameType = FieldNameType.NOFIELD;
        fieldIndexes = null;
    }

    //解析行情包体
    private JSONObject parseResults(ByteBuffer bodyByte) throws Exception {
        // The body is read in three stages: optional inflation, then outset values into the top
        // level of the result, then one results entry per group.
        ArrayList<FunctionBean.OutSetBean> outsets = functionBean.getOutsets();
        JSONObject jsonObject = new JSONObject();
        //解压缩数据
        if (msgType == 2) {
            // A negative or oversized length is reported as underflow before any bytes are taken,
            // so the allocation below never exceeds what the buffer holds.
            if (dataLen < 0 || dataLen > bodyByte.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bodyBytes = new byte[dataLen];
            bodyByte.get(bodyBytes);
            bodyByte = ByteBuffer.wrap(ZLibUtil.decompress(bodyBytes));
            bodyByte.order(ByteOrder.LITTLE_ENDIAN);
        }
        readOutSets(bodyByte, outsets, jsonObject);
        JSONArray results = new JSONArray();
        ArrayList<FunctionBean.OutPutBean> outputList = functionBean.getOutPuts();
        ArrayList<FunctionBean.OutPutBean> outPutsTwo = functionBean.getTowOutPuts();

        // With no outsets configured, the body holds a single output block. Otherwise there is one
        // block per counted group, so outSetCount 3 yields three results entries and a count of 0
        // leaves results empty.
        if (outsets.size() > 0) {
            for (int j = 0; j < outSetCount; j++) {
                JSONObject objTemp = new JSONObject();
                JSONArray array = new JSONArray();
                // Template branch: rows come from the last field bitmap, and are read through
                // fieldData when outputs are configured, otherwise directly as FIELD rows.
                if (fieldNameType != FieldNameType.NOFIELD) {
                    // Requires the request param field; if it is missing this throws, and
                    // parseBodyData handles the failure.
                    fieldNames = params.get("field").split(":");
                    initRows(fieldIndexes);
                    if (outputList != null && outputList.size() > 0) {
                        readOutPuts(outputList, outPutsTwo, bodyByte, array, objTemp);
                    } else {
                        readFieldRows(fieldNames, array, bodyByte, FieldType.FIELD);
                    }
                } else {
                    // When several bitmaps were read, the priority is field, then kfield, sfield
                    // and hfield; only the kfield branch stores the names in fieldNames.
                    if (fieldList != null) {
                        String[] names = params.get("field").split(":");
                        initRows(fieldList);
                        readFieldRows(names, array, bodyByte, FieldType.FIELD);
                    } else if (kFieldList != null) {
                        fieldNames = params.get("field").split(":");
                        initRows(kFieldList);
                        readFieldRows(fieldNames, array, bodyByte, FieldType.KFIELD);
                    } else if (sFieldList != null) {
                        String[] names = params.get("field").split(":");
                        initRows(sFieldList);
                        readFieldRows(names, array, bodyByte, FieldType.SFIELD);
                    } else if (hFieldList != null) {
                        String[] names = params.get("field").split(":");
                        initRows(hFieldList);
                        readFieldRows(names, array, bodyByte, FieldType.HFIELD);
                    } else {
                        // With no bitmap at all, the group is read purely from the configured
                        // outputs.
                        readOutPuts(outputList, outPutsTwo, bodyByte, array, objTemp);
                    }
                }
                // Each group adds one results entry, shaped by addResult.
                addResult(results, array, objTemp);
            }
        } else {
            JSONObject objTemp = new JSONObject();
            JSONArray array = new JSONArray();
            readOutPuts(outputList, outPutsTwo, bodyByte, array, objTemp);
            addResult(results, array, objTemp);
        }

        jsonObject.put("errorInfo", "");
        jsonObject.put("errorNo", "0");
        // Outset values sit beside results at the top level of the object.
        jsonObject.put("results", results);
        return jsonObject;
    }

    private void addResult(JSONArray results, JSONArray array, JSONObject objTemp) {
        // Mode 1 keeps values keyed by their output names, and any other mode keeps them
        // positional; readOutPuts makes the same test, so the shape and the reading agree.
        if (functionBean.getMode() == 1) {
            results.put(objTemp);
        } else {
            results.put(array);
        }
    }

    /**
     * Fills array with one default per requested id, then reads each row template from the wire
     * and overwrites those slots in request order. For example, field 3:1 with bitmap ids 1 and 3
     * reads id 1 and then id 3 from the wire, but yields [value of 3, value of 1]. Slot indexes
     * keep counting across rows, so with two rows of n ids the second row fills slots n to 2n-1,
     * past the defaults.
     */
    private void readFieldRows(String[] fieldNames, JSONArray array, ByteBuffer byteBuffer, FieldType fieldType) throws Exception {
        // Defaults use the HFIELD table only for HFIELD reads; KFIELD and SFIELD reads fall back
        // to the FIELD table for their defaults.
        if(fieldType != FieldType.HFIELD) {
            putDefaultValues(array, fieldNames, FieldType.FIELD);
        }else{
            putDefaultValues(array, fieldNames, FieldType.HFIELD);
        }
        int indexTemp = 0;
        for (ArrayList<String> fieldIds : rows) {
            JSONObject fieldObj = new JSONObject();
            for (String fieldId : fieldIds) {
                FieldBean fieldBean = getFieldBean(fieldId, fieldType);
                int length = fieldBean.getLength();
                // Length matters only for the byte, char, bool and stock types; fixed-width
                // numbers ignore it.
                if (stockIndex && fieldId.equals("24") && fieldType == FieldType.FIELD) {
                    length = 11;
                }
                readNamedValue(fieldObj, fieldBean.getType(), byteBuffer, length, fieldId);
            }
            // Ids read from the wire but not requested are dropped, so the output width follows
            // the request list.
            for (String fieldName : fieldNames) {
                array.put(indexTemp, fieldObj.opt(fieldName));
                indexTemp++;
            }
        }
    }

    private void readOutPuts(ArrayList<FunctionBean.OutPutBean> outputList, ArrayList<FunctionBean.OutPutBean> outPutsTwo, ByteBuffer byteBuffer, JSONArray array, JSONObject objTemp) throws Exception {
        // Stored before reading because a mode-1 fieldData output may need this list for its
        // records.
        this.outPutsTwo = outPutsTwo;
        int i = 0;
        for (FunctionBean.OutPutBean output : outputList) {
            int length = output.getLength();
            String type = output.getType();
            boolean isUnsign = output.isUnsign();
            if (functionBean.getMode() == 1) {
                readValueToObject(objTemp, output.getJsonName(), type, byteBuffer, length, isUnsign);
            } else {
                readValueToArray(array, type, byteBuffer, length, isUnsign, i);
                i++;
            }
        }
    }

    //初始化rows
    private void initRows(ArrayList<String> fieldIds) {
        // rows holds the same list object repeatRowNum times, and always at least once. A setting
        // of 3 gives three identical templates, so three blocks of the same ids are read; an empty
        // setting, 0 or a negative number gives one, and a non-numeric setting throws
        // NumberFormatException.
        rows = new ArrayList<>();
        rows.add(fieldIds);
        String strRows = functionBean.getRepeatRowNum();
        if (!TextUtils.isEmpty(strRows)) {
            int repeatRowNum = Integer.parseInt(strRows);
            for (int i = 1; i < repeatRowNum; i++) {
                rows.add(fieldIds);
            }
        }
    }

    /**
     * The URL-specific table, keyed by the raw outset type, always wins; the fieldType argument
     * only picks the fallback table. KFIELD falls back by socket type alone, ignoring the packet
     * type. Callers use the result without a null check, so every id they read must resolve in
     * some table.
     */
    private FieldBean getFieldBean(String fieldId, FieldType fieldType) {
        FieldBean fieldBean = null;
        String srcUrlName = socketRequest.getSrcUrlName();
        if (TextUtils.isEmpty(srcUrlName)) {
            srcUrlName = socketRequest.getUrlName();
        }
        fieldBean = ConfigManager.getInstance().getFieldsBean(srcUrlName, this.fieldType, fieldId);
        if (fieldBean != null) {
            return fieldBean;
        }
        switch (fieldType) {
            case FIELD:
                if (quotationPacketType != null) {
                    fieldBean = ConfigManager.getInstance().getFieldBean(fieldId, quotationPacketType);
                } else {
                    fieldBean = ConfigManager.getInstance().getFieldBean(fieldId, socketRequest.getSocketType());
                }
                break;
            case SFIELD:
                if (quotationPacketType != null) {
                    fieldBean = ConfigManager.getInstance().getSFieldBean(fieldId, quotationPacketType);
                } else {
                    fieldBean = ConfigManager.getInstance().getSFieldBean(fieldId, socketRequest.getSocketType());
                }
                break;
            case KFIELD:
                fieldBean = ConfigManager.getInstance().getKFieldBean(fieldId, socketRequest.getSocketType());
                break;
            case HFIELD:
                if (quotationPacketType != null) {
                    fieldBean = ConfigManager.getInstance().getHFieldBean(fieldId, quotationPacketType);
                } else {
                    fieldBean = ConfigManager.getInstance().getHFieldBean(fieldId, socketRequest.getSocketType());
                }
                break;
        }
        return fieldBean;
    }

    /**
     * Appends one decoded value to the end of the array on each call; index does not place it.
     * Numeric reads follow the buffer's byte order.
     */
    private void readValueToArray(JSONArray array, String type, ByteBuffer byteBuffer, int length, boolean isUnsign, int index) throws Exception {
        switch (type) {
            case "int":
                int tempInt = byteBuffer.getInt();
                // Unsigned ints widen to long, so the bits 0xFFFFFFFF become 4294967295 rather
                // than -1.
                if (isUnsign) {
                    array.put(toUnsignedLong(tempInt));
                } else {
                    array.put(tempInt);
                }
                break;
            case "uint":
                array.put(toUnsignedLong(byteBuffer.getInt()));
                break;
            case "count":
                // count appends nothing, so later values each move up one position.
                rowCount = byteBuffer.getInt();
                break;
            case "short":
                array.put(byteBuffer.getShort());
                break;
            case "long":
            case "longlong":
                array.put(byteBuffer.getLong());
                break;
            case "float":
                array.put(byteBuffer.getFloat());
                break;
            case "double":
                array.put(byteBuffer.getDouble());
                break;
            case "byte":
                // byte consumes length bytes but keeps only the first, so length must be at least
                // 1.
                byte[] byteValue = new byte[length];
                byteBuffer.get(byteValue);
                array.put(byteValue[0]);
                break;
            case "char":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                // Text is decoded as GBK; trim also strips NUL padding, because it removes every
                // character up to and including space.
                String stringValue = new String(byteValue, "GBK").trim();
                array.put(stringValue);
                break;
            case "bool":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                // The first byte is signed, so values 0x80 to 0xFF read as false.
                array.put((byteValue[0] >= 1));
                break;
            case "stock":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                String stock = new String(byteValue, "UTF-8");
                StringBuilder tempStrBuf = new StringBuilder(stock);
                // A colon goes after the second character, so AB1234 becomes AB:1234; text shorter
                // than two characters throws.
                tempStrBuf.insert(2, ":");
                array.put(tempStrBuf.toString());
                break;
            case "fieldData":
                // Reads rowCount records using the current row templates and the KFIELD tables;
                // each record starts from defaults and is filled in fieldNames order, so this path
                // needs fieldNames set.
                JSONArray tempArray = new JSONArray();
                for (int k = 0; k < rowCount; k++) {
                    JSONArray record = new JSONArray();
                    int indexTemp = 0;
                    putDefaultValues(record, fieldNames, FieldType.KFIELD);
                    for (ArrayList<String> fieldIds : rows) {
                        JSONObject fieldObj = new JSONObject();
                        for (String fieldId : fieldIds) {
                            FieldBean fieldBean = getFieldBean(fieldId, FieldType.KFIELD);
                            int fieldLength = fieldBean.getLength();
                            readNamedValue(fieldObj, fieldBean.getType(), byteBuffer, fieldLength, fieldId);
                        }
                        for (String fieldName : fieldNames) {
                            record.put(indexTemp, fieldObj.opt(fieldName));
                            indexTemp++;
                        }
                    }
                    tempArray.put(record);
                }
                array.put(tempArray);
                break;
        }

    }

    /**
     * Stores one decoded value under the output's JSON name. Decoding per type matches
     * readValueToArray, except that count is also stored.
     */
    private void readValueToObject(JSONObject objTemp, String name, String type, ByteBuffer byteBuffer, int length, boolean isUnsign) throws Exception {
        switch (type) {
            case "int":
                int tempInt = byteBuffer.getInt();
                if (isUnsign) {
                    objTemp.put(name, toUnsignedLong(tempInt));
                } else {
                    objTemp.put(name, tempInt);
                }
                break;
            case "uint":
                objTemp.put(name, toUnsignedLong(byteBuffer.getInt()));
                break;
            case "count":
                rowCount = byteBuffer.getInt();
                objTemp.put(name, rowCount);
                break;
            case "short":
                objTemp.put(name, byteBuffer.getShort());
                break;
            case "long":
            case "longlong":
                objTemp.put(name, byteBuffer.getLong());
                break;
            case "float":
                objTemp.put(name, byteBuffer.getFloat());
                break;
            case "double":
                objTemp.put(name, byteBuffer.getDouble());
                break;
            case "byte":
                byte[] byteValue = new byte[length];
                byteBuffer.get(byteValue);
                objTemp.put(name, byteValue[0]);
                break;
            case "char":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                String stringValue = new String(byteValue, "GBK").trim();
                objTemp.put(name, stringValue);
                break;
            case "bool":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                objTemp.put(name, (byteValue[0] >= 1));
                break;
            case "stock":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                String stock = new String(byteValue, "UTF-8");
                StringBuilder tempStrBuf = new StringBuilder(stock);
                tempStrBuf.insert(2, ":");
                objTemp.put(name, tempStrBuf.toString());
                break;
            case "fieldData":
                JSONArray tempArray = new JSONArray();
                for (int k = 0; k < rowCount; k++) {
                    JSONArray record = new JSONArray();
                    // With requested ids, records are built from the bitmap templates; otherwise
                    // they are built from outPutsTwo as positional arrays. With neither, the
                    // rowCount passes add no records and tempArray stays empty.
                    if (fieldNames != null) {
                        int indexTemp = 0;
                        putDefaultValues(record, fieldNames, FieldType.KFIELD);
                        for (ArrayList<String> fieldIds : rows) {
                            JSONObject fieldObj = new JSONObject();
                            for (String fieldId : fieldIds) {
                                FieldBean fieldBean = getFieldBean(fieldId, FieldType.KFIELD);
                                int fieldLength = fieldBean.getLength();
                                readNamedValue(fieldObj, fieldBean.getType(), byteBuffer, fieldLength, fieldId);
                            }
                            for (String fieldName : fieldNames) {
                                record.put(indexTemp, fieldObj.opt(fieldName));
                                indexTemp++;
                            }
                        }
                        tempArray.put(record);
                    } else if (outPutsTwo != null) {
                        JSONArray positionalRecord = new JSONArray();
                        int i = 0;
                        for (FunctionBean.OutPutBean output : outPutsTwo) {
                            int outputLength = output.getLength();
                            readValueToArray(positionalRecord, output.getType(), byteBuffer, outputLength, output.isUnsign(), i);
                            i++;
                        }
                        tempArray.put(positionalRecord);
                    }
                }
                objTemp.put(name, tempArray);
                break;
        }

    }

    /**
     * Values are keyed by field id. A type without a case here consumes no bytes, so every later
     * value in the record shifts.
     */
    private void readNamedValue(JSONObject objTemp, String type, ByteBuffer byteBuffer, int length, String fieldId) throws Exception {
        // Here int is always signed and only uint widens; count sets rowCount without storing
        // anything.
        switch (type) {
            case "int":
                objTemp.put(fieldId, byteBuffer.getInt());
                break;
            case "uint":
                objTemp.put(fieldId, toUnsignedLong(byteBuffer.getInt()));
                break;
            case "count":
                rowCount = byteBuffer.getInt();
                break;
            case "short":
                objTemp.put(fieldId, byteBuffer.getShort());
                break;
            case "long":
            case "longlong":
                objTemp.put(fieldId, byteBuffer.getLong());
                break;
            case "float":
                objTemp.put(fieldId, byteBuffer.getFloat());
                break;
            case "double":
                objTemp.put(fieldId, byteBuffer.getDouble());
                break;
            case "byte":
                byte[] byteValue = new byte[length];
                byteBuffer.get(byteValue);
                objTemp.put(fieldId, byteValue[0]);
                break;
            case "char":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                String stringValue = new String(byteValue, "GBK").trim();
                objTemp.put(fieldId, stringValue);
                break;
            case "bool":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                objTemp.put(fieldId, (byteValue[0] >= 1));
                break;
            case "stock":
                byteValue = new byte[length];
                byteBuffer.get(byteValue);
                String stock = new String(byteValue, "UTF-8");
                StringBuilder tempStrBuf = new StringBuilder(stock);
                tempStrBuf.insert(2, ":");
                objTemp.put(fieldId, tempStrBuf.toString());
                break;
        }
    }

    /**
     * Appends one placeholder per requested id, typed by its field config: '-' for char, false for
     * bool and the string 0 for every other type. The array therefore grows by fieldNames.length
     * on each call.
     */
    private void putDefaultValues(JSONArray array, String[] fieldNames, FieldType fieldType) {
        for (String fieldId : fieldNames) {
            FieldBean fieldBean = getFieldBean(fieldId, fieldType);
            String type = fieldBean.getType();
            if ("char".equals(type)) {
                array.put("-");
            } else if ("bool".equals(type)) {
                array.put(false);
            } else {
                array.put("0");
            }
        }
    }

    //解析OutSet数组
    private void readOutSets(ByteBuffer byteBuffer, ArrayList<FunctionBean.OutSetBean> list, JSONObject jsonObject) throws Exception {
        // Outsets are read in configuration order, each consuming its bytes; types not handled
        // below, such as uint, consume nothing and misalign the rest.
        for (int i = 0; i < list.size(); i++) {
            FunctionBean.OutSetBean outSetBean = list.get(i);
            String type = outSetBean.getType();
            int length = outSetBean.getLength();
            String name = outSetBean.getName();
            if (type.equals("count")) {
                outSetCount = byteBuffer.getInt();
            } else if (type.endsWith("field")) {
                byte[] bytes = new byte[length];
                byteBuffer.get(bytes);
                fieldType = type;
                fieldIndexes = parseFieldIndexes(bytes);
                // Needs socketRequest, which parseBodyData sets before parsing begins.
                fieldNameType = getFieldNameType(type);
                if (type.equals("field")) {//服务器包含field域(关于字段的顺序，首先根据OutSet中的field域得到设置的字段的偏移)
                    fieldList = parseFieldIndexes(bytes);
                } else if (type.equals("kfield")) {
                    kFieldList = parseFieldIndexes(bytes);
                } else if (type.equals("sfield")) {
                    sFieldList = parseFieldIndexes(bytes);
                } else if (type.equals("hfield")) {
                    hFieldList = parseFieldIndexes(bytes);
                }
            } else if (type.equals("bool")) {
                byte[] bytes = new byte[length];
                byteBuffer.get(bytes);
                jsonObject.put(name, (bytes[0] >= 1) ? true : false);
            } else if (name.equals("StockKey") && type.equals("char")) {
                // A char outset named StockKey is skipped, its bytes consumed but not stored; a
                // bool outset with that name is still stored, because bool is checked first.
                byte[] bytes = new byte[length];
                byteBuffer.get(bytes);
            } else if (type.equals("int")) {
                jsonObject.put(name, byteBuffer.getInt());
            } else if (type.equals("short")) {
                jsonObject.put(name, byteBuffer.getShort());
            } else if (type.equals("long") || type.equals("longlong")) {
                jsonObject.put(name, byteBuffer.getLong());
            } else if (type.equals("float")) {
                jsonObject.put(name, byteBuffer.getFloat());
            } else if (type.equals("double")) {
                jsonObject.put(name, byteBuffer.getDouble());
            } else if (type.equals("byte")) {
                byte[] byteValue = new byte[length];
                byteBuffer.get(byteValue);
                jsonObject.put(name, byteValue[0]);
            } else if (type.equals("char")) {
                byte[] byteValue = new byte[length];
                byteBuffer.get(byteValue);
                String stringValue = new String(byteValue, "GBK").trim();
                jsonObject.put(name, stringValue);
            } else if (type.equals("stock")) {
                byte[] byteValue = new byte[length];
                byteBuffer.get(byteValue);
                String stock = new String(byteValue, "UTF-8");
                StringBuilder tempStrBuf = new StringBuilder(stock);
                tempStrBuf.insert(2, ":");
                jsonObject.put(name, tempStrBuf.toString());
            }

        }
    }

    /**
     * Turns a bitmap into 1-based ids, most significant bit first. For example, bytes 0xA0 and
     * 0x01 give ids 1, 3 and 16: 0xA0 sets bits 7 and 5 of byte 0, and 0x01 sets bit 0 of byte 1,
     * giving 8 + 7 + 1. Sign extension from shifting a signed byte does not matter, because only
     * the lowest bit is kept.
     */
    private ArrayList<String> parseFieldIndexes(byte[] bytes) {
        ArrayList<String> indexes = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            for (int bitOffset = 7; bitOffset >= 0; bitOffset--) {
                int bitValue = bytes[i] >> bitOffset & 1;
                if (bitValue == 1) {
                    indexes.add(String.valueOf(i * 8 + (7 - bitOffset) + 1));
                }
            }
        }
        return indexes;
    }

    /**
     * The fields map is checked before the kfields map, so a type listed in both counts as FIELD;
     * a URL with no quotation config gives NOFIELD.
     */
    private FieldNameType getFieldNameType(String type) {
        FieldNameType fieldNameType = FieldNameType.NOFIELD;
        String srcUrlName = socketRequest.getSrcUrlName();
        if (TextUtils.isEmpty(srcUrlName)) {
            srcUrlName = socketRequest.getUrlName();
        }
        QuotationConfigBean quotationConfigBean = ConfigManager.getInstance().getQuotationConfigBean(srcUrlName);
        if (quotationConfigBean != null) {
            if (quotationConfigBean.getmFieldsMap() != null && quotationConfigBean.getmFieldsMap().containsKey(type)) {
                fieldNameType = FieldNameType.FIELD;
            } else if (quotationConfigBean.getmKFieldsMap() != null && quotationConfigBean.getmKFieldsMap().containsKey(type)) {
                fieldNameType = FieldNameType.KFIELD;
            }
        }
        return fieldNameType;
    }

    /**
     * Keeps all 32 bits as a non-negative long.
     */
    private long toUnsignedLong(int value) {
        return 0xFFFFFFFFL & value;
    }

}
