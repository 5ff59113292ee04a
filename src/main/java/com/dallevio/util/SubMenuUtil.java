package com.dallevio.util;

import android.view.MenuItem;
import android.view.SubMenu;

import com.dallevio.constant.ReportIssueEnum;
import com.dallevio.model.Sorts;

import java.util.List;

public class SubMenuUtil {

    /**
     * Item id and order equal the index in sorts, so a selected id maps straight back to
     * sorts.get(id).
     */
    public static void showSubMenuSort(MenuItem item, List<Sorts> sorts) {
        SubMenu subMenu = item.getSubMenu();
        subMenu.clear();

        // 881 is the menu group id of the sort options
        for (int i = 0; i < sorts.size(); i++)
            subMenu.addSubMenu(881, i, i, sorts.get(i).getLabel());
    }

    /**
     * Ids follow ReportIssueEnum.values() order, so reordering the enum changes which id means
     * which issue.
     */
    public static void showIssueReportMenu(MenuItem item) {
        ReportIssueEnum[] reportEnums = ReportIssueEnum.values();
        SubMenu subMenu = item.getSubMenu();
        subMenu.clear();

        // 771 is the menu group id of the issue report options
        for (int i = 0; i < reportEnums.length; i++)
            subMenu.addSubMenu(771, i, i, reportEnums[i].getLabel());
    }
}
