/*
 * All wallet, withholding and lease changes live only in the in-memory JsonObject merged from the
 * seed files, so they last while the process runs and a restart goes back to the seed.
 */
package com.renlelin.rentalhouse.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in API paths for the wallet, rent withholding, agreements and leases (part of
 * StandInServer). The lease records (leases.json) are neutral; each path maps them to the shape
 * its bean reads, and other areas use leasesOf / statusName for the same records.
 */
public class WalletRoutes implements StandInServer.Routes {

    private static final String[] NUMERALS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        registerWallet(server);
        registerFund(server);
        // the member's first current (confirmed, not ended) lease, or data.lease null
        server.route("GET", "lease/first", call -> {
            JsonObject member = call.requireMember();
            JsonObject data = new JsonObject();
            for (JsonObject lease : leasesOf(server, member)) {
                if (lease.get("confirmed").getAsBoolean() && !lease.get("ended").getAsBoolean()) {
                    data.add("lease", leaseDetail(lease, member));
                    break;
                }
            }
            if (!data.has("lease")) data.add("lease", null);
            call.ok("", data);
        });
        // type 0: leases still to be confirmed (未签约); 1: confirmed ones, current and past (已签约)
        server.route("GET", "leases", call -> {
            int type = call.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject lease : leasesOf(server, call.requireMember())) {
                if (lease.get("confirmed").getAsBoolean() == (type == 1)) {
                    JsonObject house = lease.getAsJsonObject("house");
                    JsonObject row = new JsonObject();
                    row.add("id", lease.get("id"));
                    row.addProperty("name", house.get("name").getAsString() + house.get("building_info").getAsString());
                    row.add("address", house.get("full_address"));
                    row.add("cover_image_url", lease.get("cover_image_url"));
                    row.addProperty("status_name", statusName(lease));
                    rows.add(row);
                }
            }
            call.page("community", rows);
        });
        server.route("GET", "leases/{id}", call -> {
            JsonObject member = call.requireMember();
            JsonObject data = new JsonObject();
            data.add("lease", leaseDetail(lease(server, member, "id", call.pathParam("id")), member));
            call.ok("", data);
        });
        // query lease_id: the member confirms (signs) the lease
        server.route("POST", "leases/confirm", call -> {
            JsonObject lease = lease(server, call.requireMember(), "id", call.param("lease_id"));
            if (lease.get("confirmed").getAsBoolean()) throw new Call.Failure(422, "该租约已签约");
            lease.addProperty("confirmed", true);
            call.message(200, "签约成功");
        });
        // query lease_roomer_id, checkout_at (seconds), reason_type, remark: one application per lease
        server.route("POST", "lease/checkout", call -> {
            JsonObject lease = lease(server, call.requireMember(), "lease_roomer_id", call.param("lease_roomer_id"));
            if (!"1".equals(roomerStatus(lease)) || !lease.get("checkout").isJsonNull()) {
                throw new Call.Failure(422, "该租约不能申请退房");
            }
            if (call.param("checkout_at") == null || !call.param("checkout_at").matches("\\d+")) {
                throw new Call.Failure(422, "请选择退房时间");
            }
            JsonObject checkout = new JsonObject();
            checkout.addProperty("checkout_at", Long.parseLong(call.param("checkout_at")));
            checkout.addProperty("reason_type", call.param("reason_type"));
            checkout.addProperty("remark", call.param("remark"));
            lease.add("checkout", checkout);
            call.message(200, "退房申请已提交");
        });
    }

    /**
     * The electronic account: the member's identity as the wallet keeps it (wallet_members), the
     * bank page that opens it, the wallet agreements agreed (1) or declined (2).
     */
    private void registerWallet(StandInServer server) {
        StandInServer.Handler identity = call -> call.ok("", identity(walletMember(server, call.requireMember())));
        server.route("POST", "h5-control/member", identity);
        server.route("POST", "wallet/h5-control/member", identity);
        // query wallet_status: -1 (or none) only reads
        server.route("POST", "h5-control/status", call -> {
            JsonObject wallet = walletMember(server, call.requireMember());
            // Any wallet_status of 0 or more is stored exactly as sent, with no bank behind it, so
            // the client sets the account state itself.
            if (call.intParam("wallet_status", -1) >= 0) wallet.addProperty("wallet_status", call.intParam("wallet_status", -1));
            call.ok("", identity(wallet));
        });
        // query name, cellphone, idcard: keeps them (the account is opened with them) and gives the bank page
        StandInServer.Handler url = call -> {
            JsonObject wallet = walletMember(server, call.requireMember());
            String name = call.param("name"), cellphone = call.param("cellphone"), idcard = call.param("idcard");
            if (name == null || name.trim().isEmpty() || idcard == null || idcard.trim().isEmpty()) {
                throw new Call.Failure(422, "身份信息不完整");
            }
            if (cellphone == null || !cellphone.trim().matches("\\d{11}")) throw new Call.Failure(422, "手机号码格式不正确");
            wallet.addProperty("name", name.trim());
            wallet.addProperty("cellphone", cellphone.trim());
            wallet.addProperty("idcard", idcard.trim());
            if (wallet.get("account_no").getAsString().isEmpty()) {
                // The account number is made here rather than by a bank: the fixed prefix plus the
                // member id padded to 12 digits, so member 7 gets 6236000000000007. It is made
                // only once, on the first request that has a complete identity.
                wallet.addProperty("account_no", String.format("6236%012d", wallet.get("member_id").getAsInt()));
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + call.exchange.getRequestHeaders().getFirst("Host")
                    + "/bank/wallet?account_no=" + wallet.get("account_no").getAsString());
            call.ok("", data);
        };
        server.route("POST", "h5-control/get-url", url);
        server.route("POST", "wallet/h5-control/get-url", url);
        // the bank page: its button hands back to the app through the JS bridge callNative
        server.route("GET", "bank/wallet", call -> {
            // The bank page is one line of HTML built here with a single button. It opens no
            // account and only calls the app's finishNative bridge.
            byte[] page = ("<html><body><p>" + server.data.getAsJsonObject("wallet_bank").get("name").getAsString() + " 电子账户 "
                    + call.param("account_no") + "</p><button onclick=\"callNative.finishNative()\">完成</button></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            call.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            call.exchange.sendResponseHeaders(200, page.length);
            call.exchange.getResponseBody().write(page);
            call.exchange.getResponseBody().close();
        });
        // query status: only the agreements with that status
        server.route("POST", "member-wallet-agreement/index", call -> {
            JsonObject agreed = walletMember(server, call.requireMember()).getAsJsonObject("agreements");
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.data.getAsJsonArray("wallet_agreements")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                String company = row.get("company_id").getAsString();
                row.addProperty("status", agreed.has(company) ? agreed.get(company).getAsInt() : 0);
                if (call.param("status") == null || call.param("status").equals(row.get("status").getAsString())) rows.add(row);
            }
            call.ok("", rows);
        });
        // query company_id and status (1 agree, 2 decline), or rental_agreement / talent_agreement
        server.route("POST", "h5-control/agreement", call -> {
            JsonObject wallet = walletMember(server, call.requireMember());
            for (String key : new String[]{"rental_agreement", "talent_agreement"}) {
                if (call.param(key) != null) wallet.addProperty(key, call.intParam(key, 0));
            }
            if (call.param("company_id") != null) {
                if (!call.param("status").matches("[12]")) throw new Call.Failure(422, "状态不正确");
                if (agreement(server, call.intParam("company_id", 0)) == null) throw new Call.Failure(404, "协议不存在");
                wallet.getAsJsonObject("agreements").addProperty(call.param("company_id"), call.intParam("status", 0));
            }
            call.message(200, "操作成功");
        });
        // query type: passes when every wallet agreement is agreed
        server.route("POST", "h5-control/agreement-check", call -> {
            JsonObject agreed = walletMember(server, call.requireMember()).getAsJsonObject("agreements");
            for (JsonElement e : server.data.getAsJsonArray("wallet_agreements")) {
                JsonElement status = agreed.get(e.getAsJsonObject().get("company_id").getAsString());
                if (status == null || status.getAsInt() != 1) throw new Call.Failure(422, "请先阅读并同意全部协议");
            }
            call.message(200, "已同意全部协议");
        });
    }

    /**
     * Rent withholding: one contract per member and leasing company (of the communities of the
     * member's current leases), 0 pending, 1 signed (after the SMS code), 2 cancelled.
     */
    private void registerFund(StandInServer server) {
        server.route("POST", "wallet/fund/check", call -> {
            JsonObject member = call.requireMember();
            JsonObject data = new JsonObject();
            if (companiesOf(server, member).isEmpty()) {
                data.addProperty("type", 3);
                data.addProperty("type_message", "您暂无需要签约的租约");
            } else if (walletMember(server, member).get("account_no").getAsString().isEmpty()) {
                data.addProperty("type", 2);
                data.addProperty("type_message", "请先开通电子账户");
            } else {
                data.addProperty("type", 1);
                data.addProperty("type_message", "");
            }
            call.ok("", data);
        });
        // query status: only the companies whose contract has it (1 signed)
        server.route("POST", "wallet/fund/index", call -> {
            JsonObject member = call.requireMember();
            JsonArray rows = new JsonArray();
            for (JsonObject company : companiesOf(server, member)) {
                JsonObject contract = contract(server, member, company.get("company_id").getAsInt());
                int status = contract != null && contract.get("status").getAsInt() == 1 ? 1 : 0;
                if (call.param("status") != null && call.intParam("status", 0) != status) continue;
                JsonObject row = new JsonObject();
                row.add("name", company.get("name"));
                row.addProperty("status", status);
                row.add("agreement", company.get("agreement"));
                row.add("company_id", company.get("company_id"));
                row.addProperty("fund_contract_id", contract == null ? 0 : contract.get("id").getAsInt());
                rows.add(row);
            }
            call.ok("", rows);
        });
        // query company_id: the pending contract (made here) with payer, payee, limits and period
        server.route("POST", "wallet/fund/contract-info", call -> {
            JsonObject member = call.requireMember();
            JsonObject wallet = walletMember(server, member);
            JsonObject company = null;
            for (JsonObject c : companiesOf(server, member)) {
                if (c.get("company_id").getAsInt() == call.intParam("company_id", 0)) company = c;
            }
            if (company == null) throw new Call.Failure(404, "协议不存在");
            if (wallet.get("account_no").getAsString().isEmpty()) throw new Call.Failure(422, "请先开通电子账户");
            JsonObject contract = contract(server, member, company.get("company_id").getAsInt());
            if (contract != null && contract.get("status").getAsInt() == 1) throw new Call.Failure(422, "该协议已签约");
            if (contract == null) {
                JsonArray contracts = server.data.getAsJsonArray("fund_contracts");
                contract = new JsonObject();
                // A new contract's id is the list size plus one, so 3 contracts already in
                // fund_contracts give id 4.
                contract.addProperty("id", contracts.size() + 1);
                contract.add("member_id", member.get("id"));
                contract.add("company_id", company.get("company_id"));
                contracts.add(contract);
            }
            contract.addProperty("status", 0);
            JsonObject data = new JsonObject();
            data.add("fund_contract_id", contract.get("id"));
            data.add("payer_name", wallet.get("name"));
            data.add("payer_ac_no", wallet.get("account_no"));
            data.add("payer_ac_bank", server.data.getAsJsonObject("wallet_bank").get("name"));
            data.add("mobile_phone", wallet.get("cellphone"));
            data.add("single_limit", company.get("single_limit"));
            data.add("auto_deduction_deduction_fre", company.get("deduction_fre"));
            data.add("auth_end_date", company.get("auth_end_date"));
            data.add("business_type", company.get("business_type"));
            data.add("pro_name", company.get("pro_name"));
            data.add("payee_name", company.get("name"));
            data.add("payee_ac_no", company.get("account_no"));
            call.ok("", data);
        });
        // query fund_contract_id: "sends" (keeps and prints) a 6-digit code to the wallet's phone
        server.route("POST", "wallet/fund/contract-pre", call -> {
            JsonObject contract = ownContract(server, call, 0);
            String cellphone = walletMember(server, call.requireMember()).get("cellphone").getAsString();
            // No SMS goes out: the code is only kept in smsCodes under fund:<contract id> and
            // printed to standard output, where a run has to read it. A second request replaces
            // the earlier code.
            String code = String.format("%06d", random.nextInt(1000000));
            server.smsCodes.put("fund:" + contract.get("id").getAsString(), code);
            System.out.println("[stand-in] SMS code " + code + " to " + cellphone + " (fund contract " + contract.get("id") + ")");
            call.message(200, "验证码已发送");
        });
        // query fund_contract_id, message_code: signs the pending contract
        server.route("POST", "wallet/fund/contract-sms-verify", call -> {
            JsonObject contract = ownContract(server, call, 0);
            String key = "fund:" + contract.get("id").getAsString();
            if (server.smsCodes.get(key) == null || !server.smsCodes.get(key).equals(call.param("message_code"))) {
                throw new Call.Failure(422, "短信验证码错误");
            }
            server.smsCodes.remove(key);
            contract.addProperty("status", 1);
            call.message(200, "签约成功");
        });
        // query fund_contract_id: cancels the signed contract
        server.route("POST", "wallet/fund/cancel-contract", call -> {
            ownContract(server, call, 1).addProperty("status", 2);
            call.message(200, "解除成功");
        });
    }

    /** the member's wallet record (an empty one is kept for members the seed has none for) */
    private static JsonObject walletMember(StandInServer server, JsonObject member) {
        JsonArray wallets = server.data.getAsJsonArray("wallet_members");
        for (JsonElement e : wallets) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == member.get("id").getAsInt()) return e.getAsJsonObject();
        }
        JsonObject wallet = new JsonObject();
        wallet.add("member_id", member.get("id"));
        for (String key : new String[]{"name", "cellphone", "idcard", "account_no"}) wallet.addProperty(key, "");
        for (String key : new String[]{"wallet_status", "rental_agreement", "talent_agreement"}) wallet.addProperty(key, 0);
        wallet.add("agreements", new JsonObject());
        wallets.add(wallet);
        return wallet;
    }

    /** {name, idcard, cellphone} as VerificationIdentityBean reads them */
    private static JsonObject identity(JsonObject wallet) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"name", "idcard", "cellphone"}) data.add(key, wallet.get(key));
        return data;
    }

    private static JsonObject agreement(StandInServer server, int companyId) {
        for (JsonElement e : server.data.getAsJsonArray("wallet_agreements")) {
            if (e.getAsJsonObject().get("company_id").getAsInt() == companyId) return e.getAsJsonObject();
        }
        return null;
    }

    /** the leasing companies of the communities of the member's current (not ended) leases */
    private static List<JsonObject> companiesOf(StandInServer server, JsonObject member) {
        List<JsonObject> companies = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("fund_companies")) {
            for (JsonObject lease : leasesOf(server, member)) {
                if (!lease.get("ended").getAsBoolean() && e.getAsJsonObject().getAsJsonArray("community_ids").contains(lease.get("community_id"))) {
                    companies.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return companies;
    }

    private static JsonObject contract(StandInServer server, JsonObject member, int companyId) {
        for (JsonElement e : server.data.getAsJsonArray("fund_contracts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("member_id").getAsInt() == member.get("id").getAsInt() && c.get("company_id").getAsInt() == companyId) return c;
        }
        return null;
    }

    /** the member's contract of query fund_contract_id, which must have the status */
    private static JsonObject ownContract(StandInServer server, Call call, int status) {
        JsonObject member = call.requireMember();
        for (JsonElement e : server.data.getAsJsonArray("fund_contracts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == call.intParam("fund_contract_id", 0) && c.get("member_id").getAsInt() == member.get("id").getAsInt()) {
                if (c.get("status").getAsInt() != status) throw new Call.Failure(422, status == 0 ? "该协议不在签约中" : "该协议未签约");
                return c;
            }
        }
        throw new Call.Failure(404, "协议不存在");
    }

    /** the member's lease records, in seed order */
    public static List<JsonObject> leasesOf(StandInServer server, JsonObject member) {
        List<JsonObject> leases = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("leases")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == member.get("id").getAsInt()) leases.add(e.getAsJsonObject());
        }
        return leases;
    }

    /** the member's lease whose field (id or lease_roomer_id) is value; 404 otherwise */
    private static JsonObject lease(StandInServer server, JsonObject member, String field, String value) {
        for (JsonObject lease : leasesOf(server, member)) {
            if (lease.get(field).getAsString().equals(value)) return lease;
        }
        throw new Call.Failure(404, "租约不存在");
    }

    /** "0" to be confirmed, "1" current, "2" ended */
    private static String roomerStatus(JsonObject lease) {
        return lease.get("ended").getAsBoolean() ? "2" : lease.get("confirmed").getAsBoolean() ? "1" : "0";
    }

    public static String statusName(JsonObject lease) {
        switch (roomerStatus(lease)) {
            case "0":
                return "待签约";
            case "2":
                return "已到期";
            default:
                return lease.get("checkout").isJsonNull() ? "租赁中" : "退房申请中";
        }
    }

    /** the lease as RentDataClass.leaseRoomerInfo reads it */
    private static JsonObject leaseDetail(JsonObject lease, JsonObject member) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "lease_roomer_id", "number", "next_pay_day", "contract_url"}) {
            detail.addProperty(key, lease.get(key).getAsString());
        }
        detail.add("house", lease.get("house"));
        detail.addProperty("deposit_amount_figure", lease.get("deposit").getAsString());
        detail.addProperty("sale_price_figure", lease.get("rent").getAsString());
        detail.addProperty("month_deposit_name", "押" + NUMERALS[lease.get("month_deposit").getAsInt()]);
        detail.addProperty("month_rent_name", "付" + NUMERALS[lease.get("month_rent").getAsInt()]);
        detail.addProperty("start_to_end", lease.get("start_at").getAsString() + "至" + lease.get("end_at").getAsString());
        String status = roomerStatus(lease);
        detail.addProperty("lease_roomer_status", status);
        detail.addProperty("roomer_status", status);
        detail.addProperty("status_name", statusName(lease));
        detail.addProperty("checked_status", String.valueOf("1".equals(status) && lease.get("checkout").isJsonNull()));
        JsonObject roomer = new JsonObject();
        for (String key : new String[]{"name", "sex", "cellphone"}) roomer.add(key, member.get(key));
        detail.add("member_info", roomer);
        return detail;
    }
}
