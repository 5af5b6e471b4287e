package com.qualelin.server.kinclient.repair.data;

import java.io.Serializable;

/**
 * Express data of a goods order.
 */
public class ExpressInfo {

    /**
     * An express company; id "-1" stands for "no express". Returned as extra
     * key_express_company_info.
     */
    public static class ExpressCompanyInfo implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
