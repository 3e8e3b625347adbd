package com.lantatix.finechubsdk.data;

import java.util.ArrayList;

/** A row of the hub that shows a panel (e.g. of recommended apps) instead of an article. */
public class PanelItem extends NewsItem {
    public String panelType;
    public ArrayList<AppAdData> appAdList = new ArrayList<>();

    public void setPanelType(String panelType) {
        this.panelType = panelType;
    }

    public String getPanelType() {
        return panelType;
    }

    public void setAppAdData(AppAdData data) {
        if (data != null) appAdList.add(data);
    }

    public ArrayList<AppAdData> getAppAdList() {
        return appAdList;
    }

    public boolean isListEmpty() {
        return appAdList.isEmpty();
    }
}
