package common.network.api

class ProtocolResponse(val code: Int, val data: List<Protocol?>?) {

    /** Types: 1 privacy policy, 2 user agreement, 7 SDK list, 8 detailed list. */
    class Protocol(val protocolType: Int, val protocolUrl: String?)
}
