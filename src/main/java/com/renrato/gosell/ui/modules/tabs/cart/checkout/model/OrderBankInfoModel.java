/*
 * Four strings naming the account holder, number, bank and bank branch. They can be written to and
 * rebuilt from a Parcel, and there are no setters, so an instance is only filled from a Parcel or
 * by reflection.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The store's bank account a bank-transfer order is paid to.
 */
public class OrderBankInfoModel implements Parcelable {
    private String nameHolder;

    private String accountNumber;

    private String bankName;

    /**
     * The branch of the bank that holds the account.
     */
    private String branchName;

    protected OrderBankInfoModel(Parcel in) {
        // The read order holder, account number, bank, branch must match writeToParcel. All four
        // fields are strings, so a mismatch would not fail but would quietly swap the values.
        nameHolder = in.readString();
        accountNumber = in.readString();
        bankName = in.readString();
        branchName = in.readString();
    }

    public static final Creator<OrderBankInfoModel> CREATOR = new Creator<OrderBankInfoModel>() {
        @Override
        public OrderBankInfoModel createFromParcel(Parcel in) {
            return new OrderBankInfoModel(in);
        }

        @Override
        public OrderBankInfoModel[] newArray(int size) {
            return new OrderBankInfoModel[size];
        }
    };

    public String getNameHolder() {
        return nameHolder;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order the constructor reads them. readString and
        // writeString also carry null values through.
        dest.writeString(nameHolder);
        dest.writeString(accountNumber);
        dest.writeString(bankName);
        dest.writeString(branchName);
    }
}
