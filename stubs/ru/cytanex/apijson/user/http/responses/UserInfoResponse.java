// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.user.http.responses;

public class UserInfoResponse {
    public String login;
    public String name;
    public String menuRole;
}
