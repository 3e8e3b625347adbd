/*
 * Plain mutable holder for one account record: a numeric id, a display name and an account name,
 * each read and written through a getter and setter with no checks.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.data;

/**
 * 구글간편일정 계정 정보 저장 데이터
 */
public class AccountInfo {
    public long id;                // 계정id
    public String name;            // 이름
    public String accountName;     // 계정명

    public String getAccountName() {
        return accountName;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
