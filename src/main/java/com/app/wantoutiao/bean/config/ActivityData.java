/*
 * Holds the activity list as ServiceDeliveryData entries, read and written through a plain getter
 * and setter pair.
 */
package com.app.wantoutiao.bean.config;

import java.util.List;

public class ActivityData {
    private List<ServiceDeliveryData> activityList;


    public List<ServiceDeliveryData> getActivityList ()
    {
        return activityList;
    }

    public void setActivityList (List<ServiceDeliveryData> activityList)
    {
        this.activityList = activityList;
    }


}
