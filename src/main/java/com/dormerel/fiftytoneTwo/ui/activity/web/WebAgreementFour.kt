package com.dormerel.fiftytoneTwo.ui.activity.web

import com.dormerel.fiftytoneTwo.Constant

/** The rank tab banner's page. */
class WebAgreementFour : WebAgreement() {
    override val url = Constant.agreementFour
}
