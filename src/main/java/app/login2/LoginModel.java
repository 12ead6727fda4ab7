/*
 * Empty interface for login data; LoginHolder stores one instance.
 */
package app.login2;

public interface LoginModel {
}
