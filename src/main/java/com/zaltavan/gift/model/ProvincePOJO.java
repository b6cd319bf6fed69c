package com.zaltavan.gift.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

// One level of assets/province.json; cities and districts use the same shape under "nexts".
public class ProvincePOJO implements IPickerViewData {
    private String name;
    /**
     * cid is an int, unlike the string ids of the other models.
     */
    private int cid;
    private List<ProvincePOJO> nexts;

    public String getName() { return name; }
    public int getCid() { return cid; }
    public List<ProvincePOJO> getNexts() { return nexts; }

    /**
     * The picker shows whatever this returns, here the plain name.
     */
    @Override
    public String getPickerViewText() { return name; }
}
