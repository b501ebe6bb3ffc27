/*
 * Declares an empty model class that has no fields or methods.
 */
package com.dornenor.miriego.model;

public class RespuestaRegistroCliente {
}
