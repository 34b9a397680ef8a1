/*
 * Bundles a list of AllClientsModel entries with a client count. The two are set separately, so
 * numberOfClients is neither derived from the list's size nor kept in step with it. The list is
 * held by reference, not copied.
 */
package com.cisco.dashboard.model;

import java.util.List;

public class AllClientsTotalModel {
    private List<AllClientsModel> allClientsList;
    private int numberOfClients ;
    public AllClientsTotalModel(){}
    public List<AllClientsModel> getAllClientsList() {
        return allClientsList;
    }

    public void setAllClientsList(List<AllClientsModel> allClientsList) {
        this.allClientsList = allClientsList;
    }

    public int getNumberOfClients() {
        return numberOfClients;
    }

    public void setNumberOfClients(int numberOfClients) {
        this.numberOfClients = numberOfClients;
    }

}
