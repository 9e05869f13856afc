package com.app.cy.common.utils;

import com.app.cy.common.net.entity.CyDialInfo;

import java.util.ArrayList;
import java.util.List;

public class LogDataFilterUtils {

    /**
     * The dial list as the log needs it: the codes only.
     */
    public static String filterDialList(List<CyDialInfo> dials) {
        if (dials == null) {
            return "null";
        }
        List<String> codes = new ArrayList<>();
        for (CyDialInfo dial : dials) {
            codes.add(dial.code);
        }
        return codes.toString();
    }
}
