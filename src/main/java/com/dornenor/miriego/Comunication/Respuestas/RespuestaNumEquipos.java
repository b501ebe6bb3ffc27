/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.dornenor.miriego.Comunication.Respuestas;

public class RespuestaNumEquipos {
}
