/*
 * Carries user data, an ad key and a transaction id.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RewardInfo extends BaseModel {
        public String userData;
        public String adKey;
        public String transId;
}
