/*
 * Represents one address-book contact as IDs, a position and a list of typed items, and condenses
 * those items into a ContactNecessaryPara. The item list starts empty and is read in order, so a
 * later item with the same name overwrites an earlier one.
 */
package com.renverix.ydxh.bean.resbean;

import android.text.TextUtils;

import com.renverix.ydxh.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CorpaddressContactBean implements Serializable {
    public String contactId;
    public String orgId;
    public String ECCode;
    public String version;
    public String order;
    public CorpaddressContactPosition position = new CorpaddressContactPosition();
    public List<CorpaddressContactItem> contactItem = new ArrayList<CorpaddressContactItem>();
    
    public ContactNecessaryPara getContactNecessaryPara() {
        ContactNecessaryPara conPara = new ContactNecessaryPara();
        if(!ListUtils.isEmpty(contactItem)){
            for(int i =0; i < contactItem.size();i++){
                String itemName = contactItem.get(i).itemName;
                String itemValue = contactItem.get(i).itemValue;
                String shortNum = contactItem.get(i).shortNum;
                // Only the item names name, mobile and gender are read; every other item, email
                // included, is skipped, so this method never sets email. An item whose itemName is
                // null throws here.
                if(itemName.equals("name")){
                    conPara.name = itemValue;
                }else if(itemName.equals("mobile")){
                    conPara.mobile = itemValue;
                    // A short number is taken only from a mobile item and only when it is
                    // non-empty, so an earlier value survives a later empty one.
                    if(!TextUtils.isEmpty(shortNum)){
                        conPara.shorNum = shortNum;
                    }
                }else if(itemName.equals("gender")){
                    conPara.sex = itemValue;
                }
            }
        }
        return conPara;
    }
}
