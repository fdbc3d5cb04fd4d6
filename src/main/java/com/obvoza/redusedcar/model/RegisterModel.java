/*
 * Posts a registration form built from a RegisterMessage and parses the reply into a
 * ResponseMessage. getParam supplies the form fields, buildPath adds the register action and the
 * current token to the path, and parsModel logs the raw reply before storing the parsed result for
 * getResult.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.RegisterMessage;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.util.Syso;

import net.tsz.afinal.http.AjaxParams;

public class RegisterModel extends BaseModel {
    private RegisterMessage remsg;

    public RegisterModel(RegisterMessage remsg) {
        this.remsg = remsg;

    }

    private ResponseMessage result;

    @Override
    public Object getParam() {
        AjaxParams ajax = new AjaxParams();
        ajax.put("password", remsg.getPassword());
        ajax.put("nicname", remsg.getName());
        ajax.put("mobilephone", remsg.getPhonenm());
        // The account type is sent as text; only when it is 2 are the shop type and company name
        // added, otherwise those fields are left out.
        ajax.put("isdealer", remsg.getType() + "");
        if (remsg.getType() == 2) {
            ajax.put("shoptype", remsg.getCompanytype() + "");
            ajax.put("company", remsg.getCompanyname());
        }
        return ajax;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public Object getPage() {
        return null;
    }

    @Override
    public BaseMessage parsModel(String data) {
        Syso.println("data = " + data);
        result = getMessage(data);
        return result;
    }

    public ResponseMessage getMessage(String data) {
        ResponseMessage message = null;
        // Malformed JSON is caught and yields null, so getResult can still be null after parsModel
        // has run.
        try {
            Gson gson = new Gson();
            message = gson.fromJson(data, ResponseMessage.class);
        } catch (Exception e) {
        }
        return message;
    }

    @Override
    public void buildPath() {
        path += "&a=register&token=" + token;
    }

}
