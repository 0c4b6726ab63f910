/*
 * Certification group entries (tdcs_certgroupentry): a person's name and number.
 */
package kd.tdc.tdcs.bussiness.application;

import kd.tdc.tdcs.bussiness.servicehelper.TDCSDataServiceHelper;

public class CertGroupApplicationService {

    private static final String CERT_GROUP_ENTRY = "tdcs_certgroupentry";

    public void updateCerGroupEntryUserNameByPersonId(String name, Long personId) {
        // The name goes into the person's entries through the same person-id helper that the
        // committee, talent file and reserve talent services use.
        TDCSDataServiceHelper.updateByPersonId(CERT_GROUP_ENTRY, "name", name, personId);
    }

    public void updateCerGroupEntryUserNumberByPersonId(String number, Long personId) {
        // The same person-id update as the name, on the number field.
        TDCSDataServiceHelper.updateByPersonId(CERT_GROUP_ENTRY, "number", number, personId);
    }
}
