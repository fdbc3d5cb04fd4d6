/*
 * Submits a car listing: getParam copies the fields of a SellCarMessage into form parameters,
 * buildPath adds the subcars action and a token, and parsModel parses the JSON reply into a
 * ResponseMessage held for getResult. Whether FinalContent.userinfo is set decides both the uid
 * sent in the form and the identity part of the token. A logged-in user is identified by uid, and
 * an anonymous device by its unique mobile code.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.entity.SellCarMessage;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.Syso;

import net.tsz.afinal.http.AjaxParams;

public class SellcarModel extends BaseModel {

    /**
     * Listing data given at construction; it is read afresh on every getParam call, so changes
     * made to it later show up in the next form.
     */
    private SellCarMessage sellCarMessage;

    private ResponseMessage result;

    public SellcarModel(SellCarMessage sellCarMessage) {
        this.sellCarMessage = sellCarMessage;
    }

    public Object getParam() {
        // The brand levels and model are turned into text by string concatenation, so a null
        // object would be sent as the text "null".
        AjaxParams param = new AjaxParams();
        param.put("brand", sellCarMessage.getBrand() + "");
        param.put("subbrand", sellCarMessage.getSubbrand() + "");
        param.put("subsubbrand", sellCarMessage.getSubsubbrand() + "");
        param.put("model", sellCarMessage.getModel() + "");

        // A logged-in user is sent by uid alone; otherwise uid is "0" and the device code goes in
        // mobilecode, the same code buildPath puts in the token.
        if (FinalContent.userinfo != null) {
            param.put("uid", FinalContent.userinfo.getUid());
            System.out.println("uid=="+FinalContent.userinfo.getUid());
            Syso.println("+++++++++++++++++++++uid+++++++++++++++++"
                            + FinalContent.userinfo.getUid()
            );
        } else {
            param.put("uid", "0");
            param.put("mobilecode", FinalContent.UNIQUE_MOBILECODE);
        }
        param.put("ios", "0");
        param.put("carid", sellCarMessage.getCarid() + "");
        System.out.println("carid=="+sellCarMessage.getCarid());
        param.put("allname", sellCarMessage.getCarName());
        param.put("picone", sellCarMessage.getPicone());
        param.put("pictwo", sellCarMessage.getPictwo());
        param.put("picthree", sellCarMessage.getPicthree());
        param.put("picfour", sellCarMessage.getPicfour());
        param.put("picfive", sellCarMessage.getPicfive());
        param.put("picsix", sellCarMessage.getPicsix());
        param.put("picseven", sellCarMessage.getPicseven());
        param.put("piceight", sellCarMessage.getPiceight());
        param.put("picnine", sellCarMessage.getPicnine());
        param.put("year", sellCarMessage.getYear());
        param.put("month", sellCarMessage.getMonth());
        param.put("color", sellCarMessage.getColor());
        param.put("price", sellCarMessage.getPrice());
        param.put("securedate", sellCarMessage.getInsurancedate());
        param.put("tax", sellCarMessage.getTax());
        param.put("username", sellCarMessage.getUsername());
        param.put("tel", sellCarMessage.getContact_tel());
        // Province and city ids are sent as aid and cid, converted with String.valueOf.
        param.put("aid", String.valueOf(sellCarMessage.getProvinceId()));
        param.put("cid", String.valueOf(sellCarMessage.getCityId()));
        param.put("details", sellCarMessage.getDetail());
        param.put("kilometre", sellCarMessage.getKilometer());
        param.put("surveydate", sellCarMessage.getSurveydate());
        param.put("insurancedate", sellCarMessage.getInsurancedate());
        param.put("month", sellCarMessage.getMonth());
        param.put("baseprice", sellCarMessage.getBaseprice());
        return param;
    }

    @Override
    public BaseMessage parsModel(String data) {
        System.out.println("data = " + data);
        result = getMessage(data);
        return result;
    }

    public Object getResult() {
        return result;
    }

    @Override
    public Object getPage() {
        return null;
    }

    /**
     * On a parse failure this prints the stack trace and still returns null, so callers must
     * handle a null result.
     */
    private ResponseMessage getMessage(String data) {
        ResponseMessage message = null;
        try {
            Gson gson = new Gson();
            message = gson.fromJson(data, ResponseMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public void buildPath() {
        path += "&a=subcars";
        // The token carries no car id here, e.g. uid 12 gives 12 + "#" + FinalContent.TOKEN;
        // without a user the device code takes the uid's place.
        if (FinalContent.userinfo != null) {
            setToken(FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN);
        } else {
            setToken(FinalContent.UNIQUE_MOBILECODE + "#" + FinalContent.TOKEN);
        }
        path += "&token=" + token;
    }
}
