package com.selravik.kompis.base.products.model;

import java.io.Serializable;

/**
 * The catalogs a product is listed in. Nothing reads them, so no field is kept.
 */
public class CatalogRefList implements Serializable {

    private static final long serialVersionUID = 1L;
}
