package com.meltario.customer.data.model

/**
 * The dashboard's banner. No screen reads its fields.
 */
class PromoBanner
