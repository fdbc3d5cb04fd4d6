/*
 * Asks the server for version update data with the updateversion action and the current token, and
 * parses the reply into a VisionData. getResult returns that object once parsModel has run.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.VisionData;

public class UpdateVisionModel extends BaseModel {

    /**
     * Stays null until parsModel is called, and also after a reply that fails to parse, since the
     * failure is printed and null is returned.
     */
    private VisionData visionData;

    @Override
    public Object getParam() {
        return null;
    }

    @Override
    public BaseMessage parsModel(String data) {
        visionData = getVisionBean(data);
        return visionData;
    }

    private VisionData getVisionBean(String data) {
        VisionData message = null;
        try {
            Gson gson = new Gson();
            message = gson.fromJson(data, VisionData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public Object getResult() {
        return visionData;
    }

    @Override
    public Object getPage() {
        return null;
    }

    @Override
    public void buildPath() {
        path += "&a=updateversion";
        path += "&token=" + token;
    }

}
