package com.selravik.kompis.providers;

import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.util.List;

/**
 * Products recommended to the user ("For you").
 */
public class RecommendationModelResponse {

    public List<RetailItemCommunication> RetailItemComm;
}
